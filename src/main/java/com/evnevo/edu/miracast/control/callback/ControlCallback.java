/*
 * Receives a command's outcome, wrapped in an IResponse, through success or fail.
 */
package com.evnevo.edu.miracast.control.callback;

import com.evnevo.edu.miracast.entify.IResponse;

public interface ControlCallback<T> {
    void success(IResponse<T> response);

    void fail(IResponse<T> response);
}
