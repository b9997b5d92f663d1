package com.solbetia.jiyu.old.mauth.event;

/**
 * 评估完成事件，经 RxBus 发送。
 */
public class AssessSuccessEvent {
}
