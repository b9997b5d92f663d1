/*
 * Has the same status and message layout as ReportBean, but info is a list of ReportBean.InfoBean
 * entries. Detail replies and list replies therefore share one item type.
 */
package com.solbetia.jiyu.old.morder.bean;

import java.util.List;

/**
 * 报告/协议列表响应（Gson）：status 为 "9999" 时 info 有效。
 */
public class ReportListBean {

    /**
     * 状态码，"9999" 表示成功
     */
    private String status;

    /**
     * 提示信息
     */
    private String message;

    /**
     * 报告/协议列表
     */
    private List<ReportBean.InfoBean> info;

    public ReportListBean() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, not a copy; it is null until setInfo is called.
     */
    public List<ReportBean.InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<ReportBean.InfoBean> info) {
        this.info = info;
    }
}
