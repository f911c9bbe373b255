/*
 * Callback type with one method that takes no arguments and returns nothing.
 */
package com.evnevo.edu.support;

public interface  Callback {

    void onResponse();
}
