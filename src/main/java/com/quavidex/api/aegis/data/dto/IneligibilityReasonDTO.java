/*
 * One reason an account is ineligible, given as a code and a description that are read from JSON
 * and have no setters.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class IneligibilityReasonDTO {

    @SerializedName("code")
    String code;

    @SerializedName("description")
    String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
