/*
 * Implemented by an Activity to return its result and then finish.
 */
package com.zallalin.demo.notify;

/**
 * 功能说明：Activity返回结果，并结束当前的Activity
 */
public interface ReturnResultInterface {
    void returnResultAndFinish();
}
