/*
 * Holds one VIP plan: id, name, price and original price, plus an int hot flag. The prices are
 * kept as text, so no arithmetic is done here. hot stays 0 unless set, which is not the popular
 * value 1.
 */
package com.solbetia.jiyu.bean;

/**
 * VIP 套餐。
 */
public class VIPInfoBean {

    /**
     * 套餐id
     */
    private int id;

    /**
     * 套餐名称
     */
    private String name;

    /**
     * 价格
     */
    private String price;

    /**
     * 原价（划线显示）
     */
    private String info;

    /**
     * 1：热门
     */
    private int hot;

    public VIPInfoBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }
}
