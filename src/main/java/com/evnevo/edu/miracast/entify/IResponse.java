/*
 * Mutable holder for a response value of type T, with a getter and a setter.
 */
package com.evnevo.edu.miracast.entify;

public interface IResponse<T> {
    T getResponse();

    void setResponse(T response);
}
