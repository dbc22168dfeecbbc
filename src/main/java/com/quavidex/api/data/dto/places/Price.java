package com.quavidex.api.data.dto.places;

import com.google.gson.annotations.SerializedName;

/**
 * Gson DTO. value is a double, so amounts can carry binary rounding error; a missing key leaves
 * 0.0.
 */
public class Price {

    @SerializedName("value")
    private double value;

    @SerializedName("isoCode")
    private String isoCode;

    public Price() {
    }

    public Price(double value, String isoCode) {
        this.value = value;
        this.isoCode = isoCode;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public double getValue() {
        return value;
    }
}
