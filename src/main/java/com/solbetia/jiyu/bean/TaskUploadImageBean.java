/*
 * Holds one screenshot as a local path or an uploaded address. TaskUploadAdapter loads the local
 * path whenever it is non-empty and falls back to the uploaded address otherwise.
 */
package com.solbetia.jiyu.bean;

/**
 * 任务截图：本地选择的图片路径或已上传的图片地址。
 */
public class TaskUploadImageBean {

    /**
     * 本地图片路径
     */
    private String localUrl;

    /**
     * 已上传的图片地址
     */
    private String uploadedUrl;

    public TaskUploadImageBean() {
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getUploadedUrl() {
        return uploadedUrl;
    }

    public void setUploadedUrl(String uploadedUrl) {
        this.uploadedUrl = uploadedUrl;
    }
}
