package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Terms and conditions of a plan, as read from and posted back to the subscription API.
 */
public class TermsAndConditionsDTO implements java.io.Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("url")
    private String url;
    @SerializedName("version")
    private String version;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
