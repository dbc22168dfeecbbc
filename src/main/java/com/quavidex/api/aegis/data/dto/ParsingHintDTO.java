/*
 * A single parsing hint whose type is fixed at construction, so only the value differs between
 * instances.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class ParsingHintDTO {

    @SerializedName("type")
    private final String type;

    @SerializedName("value")
    private final String value;

    /**
     * Every instance gets type InferredCountryHint; RawPhoneNumberDTO creates one of these for
     * each code it is given.
     */
    public ParsingHintDTO(final String value) {
        this.value = value;
        this.type = "InferredCountryHint";
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
