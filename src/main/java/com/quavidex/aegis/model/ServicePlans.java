/*
 * Carries a plan offer: the tier list, per-tier eligibility and ids, overall eligibility, billing
 * method and a raw ineligibility code. The raw code is kept as a string and translated only when
 * read, through the static map in DefinedIneligibilityCode. canPurchase builds on that
 * translation.
 */
package com.quavidex.aegis.model;

import com.google.common.collect.Maps;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;

import java.util.List;
import java.util.Map;

/**
 * Contains all the available service plans and purchase information.
 */

public class ServicePlans {
    // All available service plans
    private List<androidx.core.util.Pair<ServiceTierInfoDTO.ServiceTier, String>> availableTiers;
    // Whether the basic tier is available
    private boolean basicEligible;
    // Whether the premium tier is available
    private boolean premiumEligible;
    // BASIC TCID
    private String basicTcid;
    // PREMIUM TCID
    private String premiumTcid;
    /**
     * Overall eligibility flag; canPurchase needs it to be false.
     */
    private boolean eligible;
    // Apple, Google or carrier
    private BillingMethod billingMethod;
    // Raw code of the ineligible case
    private String ineligibilityCode;

    public List<androidx.core.util.Pair<ServiceTierInfoDTO.ServiceTier, String>> getAvailableTiers() {
        return availableTiers;
    }

    public String getBasicTcid() {
        return basicTcid;
    }

    public BillingMethod getBillingMethod() {
        return billingMethod;
    }

    /**
     * Looks the raw string up in codeMap; an exact match such as RSN-1038 gives CODE_1038, while
     * null or any unlisted string gives null.
     */
    public DefinedIneligibilityCode getIneligibilityCode() {
        return DefinedIneligibilityCode.getCode(ineligibilityCode);
    }

    public String getPremiumTcid() {
        return premiumTcid;
    }

    /**
     * True only when eligible is false and the raw code is one of the four defined strings; an
     * unknown code with eligible false still gives false.
     */
    public boolean canPurchase() {
        return !eligible && getIneligibilityCode() != null ;
    }

    public boolean isBasicEligible() {
        return basicEligible;
    }

    public boolean isEligible() {
        return eligible;
    }

    public boolean isPremiumEligible() {
        return premiumEligible;
    }

    public void setAvailableTiers(final List<androidx.core.util.Pair<ServiceTierInfoDTO.ServiceTier, String>> availableTiers) {
        this.availableTiers = availableTiers;
    }

    public void setBasicEligible(final boolean basicEligible) {
        this.basicEligible = basicEligible;
    }

    public void setBasicTcid(final String basicTcid) {
        this.basicTcid = basicTcid;
    }

    public void setBillingMethod(final BillingMethod billingMethod) {
        this.billingMethod = billingMethod;
    }

    public void setEligible(final boolean eligible) {
        this.eligible = eligible;
    }

    public void setIneligibilityCode(final String ineligibilityCode) {
        this.ineligibilityCode = ineligibilityCode;
    }

    public void setPremiumEligible(final boolean premiumEligible) {
        this.premiumEligible = premiumEligible;
    }

    public void setPremiumTcid(final String premiumTcid) {
        this.premiumTcid = premiumTcid;
    }

    @Override
    public String toString() {
        // Prints the raw ineligibility string, not the mapped enum.
        return "ServicePlans{" +
                "availableTiers=" + availableTiers +
                ", isBasicEligible=" + basicEligible +
                ", isPremiumEligible=" + premiumEligible +
                ", basicTcid='" + basicTcid + '\'' +
                ", premiumTcid='" + premiumTcid + '\'' +
                ", isEligible=" + eligible +
                ", billingMethod=" + billingMethod +
                ", ineligibilityCode='" + ineligibilityCode + '\'' +
                '}';
    }

    public enum BillingMethod {
        APPLE, GOOGLE, CARRIER
    }

    public enum DefinedIneligibilityCode {

        CODE_1002("RSN-1002"),

        CODE_1038("RSN-1038"),

        CODE_1009("RSN-1009"),

        CODE_1011("RSN-1011");

        private final String code;

        /**
         * Filled once in the static block below, which runs after all constants exist, because
         * enum constants are created first in declaration order.
         */
        private static Map<String, DefinedIneligibilityCode> codeMap = Maps.newHashMap();

        static {
            codeMap.put(CODE_1002.code, CODE_1002);
            codeMap.put(CODE_1038.code, CODE_1038);
            codeMap.put(CODE_1009.code, CODE_1009);
            codeMap.put(CODE_1011.code, CODE_1011);
        }

        DefinedIneligibilityCode(final String code) {
            this.code = code;
        }

        /**
         * Static lookup by raw string, distinct from the instance getCode() that returns a
         * constant's own string; the match is exact and case-sensitive.
         */
        public static DefinedIneligibilityCode getCode(final String code) {
            return codeMap.get(code);
        }

        public String getCode() {
            return code;
        }
    }
}
