/*
 * Gson model of one allow-list rule: a phone string, a private-number hash, a label, and a type
 * that defaults to E164PhoneNumberRule. equals and hashCode use only phone and hash. Two rules
 * that differ only in label or type therefore compare equal and hash alike, which keeps them
 * consistent in sets and maps.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class PhoneNumberRule {
    @SerializedName("label")
    private String label;
    /**
     * Set by the initializer and changeable through setPhoneType, yet it plays no part in
     * equality.
     */
    @SerializedName("type")
    private String phoneType = "E164PhoneNumberRule";
    @SerializedName("privateNumberHash")
    private String privateNumberHash;
    @SerializedName("phone")
    private String sourcePhone;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setPrivateNumberHash(String privateNumberHash) {
        this.privateNumberHash = privateNumberHash;
    }

    public void setSourcePhone(String sourcePhone) {
        this.sourcePhone = sourcePhone;
    }

    public String getLabel() {
        return label;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getPrivateNumberHash() {
        return privateNumberHash;
    }

    public String getSourcePhone() {
        return sourcePhone;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass rather than instanceof, so a subclass instance never equals a plain
        // PhoneNumberRule.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PhoneNumberRule phoneNumberRule = (PhoneNumberRule) obj;
        String phone = sourcePhone;
        // Null-safe: two null phones count as equal, while one null and one set phone do not.
        if (phone == null ? phoneNumberRule.sourcePhone != null : !phone.equals(phoneNumberRule.sourcePhone)) {
            return false;
        }
        String hash = privateNumberHash;
        String otherHash = phoneNumberRule.privateNumberHash;
        // The hash follows the same null rule: equal when both are null or both hold equal
        // strings.
        if (hash != null) {
            return hash.equals(otherHash);
        }
        if (otherHash != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String phone = sourcePhone;
        int hashPart = 0;
        // Example: phone "a" with no hash gives 97 * 31 + 0 = 3007. The multiplier stops a phone
        // and a hash with swapped values from giving the same sum.
        int hashCode = (phone != null ? phone.hashCode() : 0) * 31;
        String hash = privateNumberHash;
        if (hash != null) {
            hashPart = hash.hashCode();
        }
        return hashCode + hashPart;
    }
}
