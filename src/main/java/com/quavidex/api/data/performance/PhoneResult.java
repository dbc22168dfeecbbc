/*
 * Gson model pairing a phone string with its PhoneMetadata, serialized under "phone" and "meta";
 * both are fixed by the constructor and have no setters.
 */
package com.quavidex.api.data.performance;

import com.google.gson.annotations.SerializedName;

public class PhoneResult {

    @SerializedName("phone")
    private String phone;

    @SerializedName("meta")
    private PhoneMetadata phoneMetadata;

    public PhoneResult(String phone, PhoneMetadata phoneMetadata) {
        this.phone = phone;
        this.phoneMetadata = phoneMetadata;
    }

    public String getPhone() {
        return phone;
    }

    public PhoneMetadata getPhoneMetadata() {
        return phoneMetadata;
    }
}
