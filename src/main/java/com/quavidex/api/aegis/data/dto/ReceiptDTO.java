/*
 * Purchase receipt payload pairing the receipt string with service_code and tc_id values, each
 * bound to its snake_case JSON key.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class ReceiptDTO {

    @SerializedName("receipt")
    private String receipt;

    /**
     * Set on its own, with nothing here checking it against a plan's service code.
     */
    @SerializedName("service_code")
    private String serviceCode;

    @SerializedName("tc_id")
    private String tcId;

    public String getReceipt() {
        return receipt;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getTcId() {
        return tcId;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setTcId(String tcId) {
        this.tcId = tcId;
    }
}
