/*
 * Event that carries a name and a result starting as FAILED, so it reports success only after
 * setResultCode(SUCCESSS) is called.
 */
package com.solbetia.jiyu.helper;

/**
 * EventBus 事件：事件名 + 结果
 */
public class EventBusHelper<T> {

    public enum ResultType {
        SUCCESSS, FAILED
    }

    private String eventName;
    private ResultType resultCode = ResultType.FAILED;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setResultCode(ResultType resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Only SUCCESSS counts; a null result counts as failure.
     */
    public boolean isSuccess() {
        return resultCode == ResultType.SUCCESSS;
    }
}
