/*
 * Holds one name/value pair; both values are set once in the constructor and only read afterwards.
 */
package com.solbetia.jiyu.old.mine.bean;

/**
 * 个人信息的一行：名称与值。
 */
public class InfoBean {

    private String name;

    private String value;

    public InfoBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
