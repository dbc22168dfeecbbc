/*
 * A phone number entry with label, number, rule type and private hash, where equality and hashing
 * look only at the number and the hash.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class PhoneNumberDTO {

    @SerializedName("label")
    private String label;

    @SerializedName("phone")
    private String phone;

    @SerializedName("type")
    private String phoneType;

    @SerializedName("privateNumberHash")
    private String privateHash;

    /**
     * New instances start with type E164PhoneNumberRule, which setPhoneType can replace.
     */
    public PhoneNumberDTO() {
        this.phoneType = "E164PhoneNumberRule";
    }

    /**
     * Two entries are equal when phone and privateHash both match, counting null as equal to null;
     * label and phoneType are ignored, so the same number under two labels counts as one entry in
     * a Set.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // plain PhoneNumberDTO.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PhoneNumberDTO dto = (PhoneNumberDTO)obj;

        if (phone != null ? !phone.equals(dto.phone) : dto.phone != null) {
            return false;
        }
        return privateHash != null ? privateHash.equals(dto.privateHash)
                : dto.privateHash == null;
    }

    public String getLabel() {
        return label;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getPrivateHash() {
        return privateHash;
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects hash alike; with both
     * fields null the result is 31 * 0 + 0 = 0.
     */
    @Override
    public int hashCode() {
        int result = phone != null ? phone.hashCode() : 0;
        result = 31 * result + (privateHash != null ? privateHash.hashCode() : 0);
        return result;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setPrivateHash(String privateHash) {
        this.privateHash = privateHash;
    }
}
