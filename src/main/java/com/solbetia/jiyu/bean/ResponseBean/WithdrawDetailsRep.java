/*
 * Holds one withdrawal record: the request time and amount as Strings, plus an int status. status
 * defaults to 0, which the class comment lists as under review, so a record whose status was never
 * set reads as under review.
 */
package com.solbetia.jiyu.bean.ResponseBean;

/**
 * 提现记录。status：0 审核中，1 已通过，2 已拒绝。
 */
public class WithdrawDetailsRep {

    /**
     * 申请时间
     */
    private String timestamp;

    /**
     * 提现金额
     */
    private String amount;

    /**
     * 状态
     */
    private int status;

    public WithdrawDetailsRep() {
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
