/*
 * One service plan offer with service code, tier info, current-plan flag, tc_id and billing
 * method, built through one constructor and read through getters.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class ServicePlanItemDTO {

    @SerializedName("billing_method")
    private String billingMethod;

    @SerializedName("is_current_plan")
    private boolean isCurrentPlan;

    @SerializedName("service_code")
    private String serviceCode;

    @SerializedName("service_tier_info")
    private ServiceTierInfoDTO serviceTierInfo;

    @SerializedName("tc_id")
    private String tcid;

    /**
     * All five values are set here and there are no setters, so an instance is fixed once built.
     */
    public ServicePlanItemDTO(String serviceCode, ServiceTierInfoDTO serviceTierInfo, boolean isCurrentPlan, String tcid, String billingMethod) {
        this.serviceCode = serviceCode;
        this.serviceTierInfo = serviceTierInfo;
        this.isCurrentPlan = isCurrentPlan;
        this.tcid = tcid;
        this.billingMethod = billingMethod;
    }

    public String getBillingMethod() {
        return billingMethod;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public ServiceTierInfoDTO getServiceTierInfo() {
        return serviceTierInfo;
    }

    public String getTcid() {
        return tcid;
    }

    public boolean isCurrentPlan() {
        return isCurrentPlan;
    }

    /**
     * Joins four fields as "service_code : X, service_tier_info : T, is_current_plan : true, tc_id
     * : Y"; billingMethod is left out, and a null tier info prints as null through string
     * concatenation.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("service_code : " + serviceCode);
        builder.append(", service_tier_info : " + serviceTierInfo);
        builder.append(", is_current_plan : " + isCurrentPlan);
        builder.append(", tc_id : " + tcid);

        return builder.toString();
    }
}
