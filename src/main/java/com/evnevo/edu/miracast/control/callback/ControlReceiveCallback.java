/*
 * Adds receive, for queried data, to the raw ControlCallback, so its responses are untyped.
 */
package com.evnevo.edu.miracast.control.callback;

import com.evnevo.edu.miracast.entify.IResponse;

public interface ControlReceiveCallback extends ControlCallback {
    void receive(IResponse response);
}
