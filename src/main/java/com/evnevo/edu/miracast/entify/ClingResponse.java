package com.evnevo.edu.miracast.entify;

/**
 * Result of one control action: the data the renderer returned, or null.
 */
public class ClingResponse<T> implements IResponse<T> {

    private T mResponse;

    public ClingResponse(T response) {
        this.mResponse = response;
    }

    @Override
    public T getResponse() {
        return mResponse;
    }

    @Override
    public void setResponse(T response) {
        this.mResponse = response;
    }

    @Override
    public String toString() {
        return "ClingResponse{" + mResponse + "}";
    }
}
