/*
 * Provides one process-wide event bus: code posts any object, and every current subscriber of
 * toObservable receives it.
 */
package com.evnevo.edu.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 使用RxJava实现的观察者模式实现事件总线
 */

public class JRxBus {

    private static JRxBus sInstance;
    /**
     * PublishSubject delivers only events posted after subscription, and the serialized wrapper
     * lets post be called from several threads.
     */
    private Subject<Object, Object> rxBusObservable = new SerializedSubject<>(PublishSubject.create());

    public static synchronized JRxBus getInstance() {
        if (sInstance == null) {
            sInstance = new JRxBus();
        }
        return sInstance;
    }

    public void post(Object event) {
        rxBusObservable.onNext(event);
    }

    public Observable<Object> toObservable() {
        return rxBusObservable;
    }

}
