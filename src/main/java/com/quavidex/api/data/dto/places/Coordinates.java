package com.quavidex.api.data.dto.places;

import com.google.gson.annotations.SerializedName;

/**
 * Gson DTO for the position of a place result.
 */
public class Coordinates {

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
