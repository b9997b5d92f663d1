/*
 * Plain mutable holder for app-wide configuration: three agreement addresses, plus the
 * customer-service working hours and phone number. Every field is a String that starts as null and
 * changes only through its setter. Callers must therefore handle null for any value that has not
 * been filled in.
 */
package com.solbetia.jiyu.bean;

/**
 * 应用配置：各协议地址与客服信息。
 */
public class ConfigDataBean {

    /**
     * 代扣协议地址
     */
    private String debit_agreement;

    /**
     * 客服工作时间
     */
    private String working_hours;

    /**
     * 客服电话
     */
    private String customer_service_telephone;

    /**
     * 注册协议地址
     */
    private String registration_agreement;

    /**
     * 服务协议地址
     */
    private String service_agreement;

    public ConfigDataBean() {
    }

    public String getDebit_agreement() {
        return debit_agreement;
    }

    public void setDebit_agreement(String debit_agreement) {
        this.debit_agreement = debit_agreement;
    }

    public String getWorking_hours() {
        // Kept as free text, not as a parsed time range.
        return working_hours;
    }

    public void setWorking_hours(String working_hours) {
        this.working_hours = working_hours;
    }

    public String getCustomer_service_telephone() {
        // Returned as stored text; this class enforces no number format.
        return customer_service_telephone;
    }

    public void setCustomer_service_telephone(String customer_service_telephone) {
        this.customer_service_telephone = customer_service_telephone;
    }

    public String getRegistration_agreement() {
        return registration_agreement;
    }

    public void setRegistration_agreement(String registration_agreement) {
        this.registration_agreement = registration_agreement;
    }

    public String getService_agreement() {
        return service_agreement;
    }

    public void setService_agreement(String service_agreement) {
        this.service_agreement = service_agreement;
    }
}
