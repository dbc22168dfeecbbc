package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the push token registration: the FCM token of this device.
 */
public class DeviceTokenDTO {
    @SerializedName("token")
    private String token;

    public DeviceTokenDTO(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
