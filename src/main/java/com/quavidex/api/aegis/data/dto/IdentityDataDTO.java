/*
 * Caller identity details read from JSON: whether the number was identified, a display name, and
 * location parts alongside a ready-made display location string.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class IdentityDataDTO {

    /**
     * City, state and country are kept apart from displayLocation, and nothing here rebuilds
     * displayLocation from them, so changing one part leaves the display string unchanged.
     */
    @SerializedName("cityName")
    private String cityName;

    @SerializedName("countryName")
    private String countryName;

    @SerializedName("displayLocation")
    private String displayLocation;

    @SerializedName("displayName")
    private String displayName;

    /**
     * A primitive boolean, so a missing key reads as false; its accessors are isIdentified and
     * setIdentified.
     */
    @SerializedName("isIdentified")
    private boolean isIdentified;

    @SerializedName("stateId")
    private String stateId;

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getDisplayLocation() {
        return displayLocation;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getStateId() {
        return stateId;
    }

    public boolean isIdentified() {
        return isIdentified;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDisplayLocation(String displayLocation) {
        this.displayLocation = displayLocation;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this prefix.
     */
    public void setIdentified(boolean identified) {
        isIdentified = identified;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }
}
