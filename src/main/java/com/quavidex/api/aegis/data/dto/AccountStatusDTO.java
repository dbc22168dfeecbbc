/*
 * Holds an account's service tier, tags and terms record as read from JSON with Gson, and answers
 * tier questions by comparing the tier inside the tier info against fixed enum values.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountStatusDTO {

    /**
     * Must be set before any isUserProvisioned method is called, because each one reads the tier
     * through this object without a null check.
     */
    @SerializedName("service_tier_info")
    private ServiceTierInfoDTO serviceTierInfo;

    /**
     * There is no setter, so this list is filled only from the JSON tags key and stays null when
     * that key is absent.
     */
    @SerializedName("tags")
    private List<String> tags;

    @SerializedName("terms_and_conditions")
    private TermsAndConditionsDTO termsAndConditions;

    public ServiceTierInfoDTO getServiceTierInfo() {
        return serviceTierInfo;
    }

    public List<String> getTags() {
        return tags;
    }

    public TermsAndConditionsDTO getTermsAndConditions() {
        return termsAndConditions;
    }

    public boolean isUserProvisionedForBasic() {
        return getServiceTierInfo().getServiceTier() == ServiceTierInfoDTO.ServiceTier.BASIC;
    }

    public boolean isUserProvisionedForPremium() {
        return getServiceTierInfo().getServiceTier() == ServiceTierInfoDTO.ServiceTier.PREMIUM;
    }

    /**
     * True for every tier except NONE, so both BASIC and PREMIUM accounts count as having a valid
     * plan.
     */
    public boolean isUserProvisionedWithValidPlan() {
        return getServiceTierInfo().getServiceTier() != ServiceTierInfoDTO.ServiceTier.NONE;
    }

    public void setServiceTierInfo(ServiceTierInfoDTO serviceTierInfo) {
        this.serviceTierInfo = serviceTierInfo;
    }

    public void setTermsAndConditions(TermsAndConditionsDTO termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }
}
