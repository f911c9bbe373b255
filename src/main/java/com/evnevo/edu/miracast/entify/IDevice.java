/*
 * Wraps a device of type T so callers can pass it around generically.
 */
package com.evnevo.edu.miracast.entify;

public interface IDevice<T> {
    T getDevice();
}
