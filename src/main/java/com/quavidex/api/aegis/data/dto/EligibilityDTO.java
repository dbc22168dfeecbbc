/*
 * Carries an eligibility answer: the flag, the offered service plans, any ineligibility reasons
 * and an access id, with toString rendering the flag and plans as text.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EligibilityDTO {

    @SerializedName("access_id")
    private String accessId;

    /**
     * Filled only by deserialization; the constructor leaves this list and accessId null.
     */
    @SerializedName("ineligibility_reasons")
    private List<IneligibilityReasonDTO> ineligibilityReasons;

    @SerializedName("is_eligible")
    private boolean isEligible;

    @SerializedName("service_plans")
    private List<ServicePlanItemDTO> servicePlanItemDTOs;

    /**
     * Builds an instance from the flag and plans alone, so reasons and access id stay null.
     */
    public EligibilityDTO(boolean isEligible, List<ServicePlanItemDTO> servicePlanItemDTOs) {
        this.isEligible = isEligible;
        this.servicePlanItemDTOs = servicePlanItemDTOs;
    }

    public String getAccessId() {
        return accessId;
    }

    public List<IneligibilityReasonDTO> getIneligibilityReasons() {
        return ineligibilityReasons;
    }

    public List<ServicePlanItemDTO> getServicePlanItemDTOs() {
        return servicePlanItemDTOs;
    }

    public boolean isEligible() {
        return isEligible;
    }

    /**
     * Writes the flag first and then one line per plan using each plan's own toString; the plan
     * list must be non-null here because the loop calls size on it.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("isEligible : " + isEligible);
        for (int i = 0; i < servicePlanItemDTOs.size(); i++)
        {
            builder.append("\n " + servicePlanItemDTOs.get(i).toString());
        }
        return builder.toString();
    }
}
