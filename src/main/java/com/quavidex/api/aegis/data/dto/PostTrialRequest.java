/*
 * Request body carrying a token, with deviceType fixed to android for every instance.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class PostTrialRequest {

    /**
     * Both fields are final and there are no setters, so a request cannot change after
     * construction.
     */
    @SerializedName("token")
    private final String token;

    @SerializedName("deviceType")
    private final String deviceType;

    public PostTrialRequest(final String token) {
        this.token = token;
        this.deviceType = "android";
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getToken() {
        return token;
    }
}
