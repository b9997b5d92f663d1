/*
 * Process-wide event bus: one shared instance wraps a PublishSubject, and send pushes any object
 * to whoever is subscribed at that moment.
 */
package com.solbetia.jiyu.old.mauth.event;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 基于 PublishSubject 的事件总线。
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    /**
     * toSerialized lets send be called safely from several threads at once.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /**
     * 发送事件；没有订阅者时事件被丢弃。
     */
    public void send(Object event) {
        bus.onNext(event);
    }
}
