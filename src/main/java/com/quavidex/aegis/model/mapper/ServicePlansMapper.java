/*
 * Builds a ServicePlans model from an EligibilityDTO in one pass over its plan items. BASIC and
 * PREMIUM items set their tcid and eligibility flags, and PREMIUM items also set the billing
 * method. Every item, whatever its tier, is recorded as a pair of tier and service code. Overall
 * eligibility is copied from the DTO, and when it is false the first ineligibility reason's code
 * is kept.
 */
package com.quavidex.aegis.model.mapper;

import com.quavidex.aegis.model.ServicePlans;
import com.quavidex.api.aegis.data.dto.EligibilityDTO;
import com.quavidex.api.aegis.data.dto.IneligibilityReasonDTO;
import com.quavidex.api.aegis.data.dto.ServicePlanItemDTO;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ServicePlansMapper {

    private ServicePlans.BillingMethod parseBillingMethod(String method) {
        // Null or empty input gives a null billing method, and so does any other string. Matching
        // is case-sensitive, so "Google" also gives null.
        if (com.google.common.base.Strings.isNullOrEmpty(method)) {
            return null;
        }

        switch (method) {
            case "apple":
                return ServicePlans.BillingMethod.APPLE;
            case "google":
                return ServicePlans.BillingMethod.GOOGLE;
            case "att":
                return ServicePlans.BillingMethod.CARRIER;
            default:
                return null;
        }
    }

    public ServicePlans toServicePlans(EligibilityDTO eligibility) {

        ServicePlans servicePlans = new ServicePlans();
        List<Pair<ServiceTierInfoDTO.ServiceTier, String>> serviceTiers = new ArrayList<>();

        boolean basicEligible = false;
        boolean premiumEligible = false;
        // The DTO must supply a non-null item list, because it is iterated directly.
        for (ServicePlanItemDTO servicePlanItemDTO : eligibility.getServicePlanItemDTOs()) {

            if (servicePlanItemDTO.getServiceTierInfo() != null && servicePlanItemDTO.getServiceTierInfo().getServiceTier() != null) {
                ServiceTierInfoDTO.ServiceTier tier = servicePlanItemDTO.getServiceTierInfo().getServiceTier();
                // If several items share a tier, the last one's tcid is kept, and the flag stays
                // true once set.
                if (tier.equals(ServiceTierInfoDTO.ServiceTier.BASIC)) {
                    servicePlans.setBasicTcid(servicePlanItemDTO.getTcid());
                    basicEligible = true;
                } else if (tier.equals(ServiceTierInfoDTO.ServiceTier.PREMIUM)) {
                    servicePlans.setPremiumTcid(servicePlanItemDTO.getTcid());
                    // The billing method follows the last PREMIUM item and is null when its method
                    // string is unknown.
                    servicePlans.setBillingMethod(parseBillingMethod(servicePlanItemDTO.getBillingMethod()));
                    premiumEligible = true;
                }
            }

            // Every item is added to the available tiers, including those with a null tier or tier
            // info.
            ServiceTierInfoDTO.ServiceTier serviceTier = servicePlanItemDTO.getServiceTierInfo() == null ? null : servicePlanItemDTO.getServiceTierInfo().getServiceTier();
            String serviceCode = servicePlanItemDTO.getServiceCode();
            Pair<ServiceTierInfoDTO.ServiceTier, String> serviceTierPair = new Pair<>(serviceTier, serviceCode);
            serviceTiers.add(serviceTierPair);
        }

        servicePlans.setEligible(eligibility.isEligible());
        servicePlans.setAvailableTiers(serviceTiers);
        servicePlans.setBasicEligible(basicEligible);
        servicePlans.setPremiumEligible(premiumEligible);

        List<IneligibilityReasonDTO> ineligibilityReasons = eligibility.getIneligibilityReasons();
        // Only the first reason's code is used; an eligible result keeps no code even when reasons
        // are present.
        if (!servicePlans.isEligible() && ineligibilityReasons != null && !ineligibilityReasons.isEmpty()) {
            servicePlans.setIneligibilityCode(ineligibilityReasons.get(0).getCode());
        }

        return servicePlans;
    }
}
