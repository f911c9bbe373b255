/*
 * Single-method contract: implementers hand back a result, then close themselves.
 */
package com.evnevo.edu.ui.schoolmessage.notify;

/**
 * 返回结果到上一个Activity
 */
public interface ReturnResultInterface {
    void returnResultAndFinish();
}
