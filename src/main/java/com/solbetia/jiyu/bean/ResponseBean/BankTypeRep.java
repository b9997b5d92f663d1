/*
 * Holds a bank's display name and its code, both as Strings that stay null until set.
 */
package com.solbetia.jiyu.bean.ResponseBean;

/**
 * 可绑定的银行。
 */
public class BankTypeRep {

    /**
     * 银行名称
     */
    private String bank_name;

    /**
     * 银行编码
     */
    private String bank_code;

    public BankTypeRep() {
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }
}
