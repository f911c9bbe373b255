/*
 * Holds a replaceable control point of type T, with destory to release it.
 */
package com.evnevo.edu.miracast.entify;

public interface IControlPoint<T> {
    T getControlPoint();

    void setControlPoint(T controlPoint);

    void destory();
}
