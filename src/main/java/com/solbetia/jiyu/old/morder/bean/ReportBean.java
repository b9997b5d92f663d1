/*
 * Holds a report-detail reply as a status string, a message and one nested InfoBean with a url and
 * a name, each with plain getters and setters. The nested InfoBean is also the element type of
 * ReportListBean's list.
 */
package com.solbetia.jiyu.old.morder.bean;

/**
 * 报告详情响应（Gson）：status 为 "9999" 时 info 有效。
 */
public class ReportBean {

    /**
     * 状态码，"9999" 表示成功
     */
    private String status;

    /**
     * 提示信息
     */
    private String message;

    /**
     * 报告
     */
    private InfoBean info;

    /**
     * The no-argument constructor lets the JSON mapper create the object first and fill it through
     * the setters.
     */
    public ReportBean() {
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

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * 报告/协议：名称与地址。
     */
    public static class InfoBean {

        /**
         * 地址
         */
        private String url;

        /**
         * 名称
         */
        private String name;

        public InfoBean() {
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
