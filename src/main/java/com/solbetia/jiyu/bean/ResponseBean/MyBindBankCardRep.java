/*
 * Holds one bound card's number as a String that stays null until set; no masking is done here.
 */
package com.solbetia.jiyu.bean.ResponseBean;

/**
 * 已绑定的银行卡。
 */
public class MyBindBankCardRep {

    /**
     * 银行卡号
     */
    private String number;

    public MyBindBankCardRep() {
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
