/*
 * Holds the three attribution strings of a place record as read from JSON by Gson, each field tied
 * to its JSON key by SerializedName. Instances compare by value, so equal attributions match in
 * sets and maps.
 */
package com.quavidex.api.data.dto.places;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Attribution2 {

    @SerializedName("attributionImageUrl")
    private String attributionImageUrl;

    @SerializedName("attributionUrl")
    private String attributionUrl;

    @SerializedName("attributionName")
    private String attributionName;

    public Attribution2() {
    }

    public Attribution2(String attributionImageUrl, String attributionUrl, String attributionName) {
        this.attributionImageUrl = attributionImageUrl;
        this.attributionUrl = attributionUrl;
        this.attributionName = attributionName;
    }

    /**
     * Returns the URL stored from the attributionImageUrl key, despite the shorter getter name.
     */
    public String getAttributionImage() {
        return attributionImageUrl;
    }

    public String getAttributionName() {
        return attributionName;
    }

    public String getAttributionUrl() {
        return attributionUrl;
    }

    @Override
    public boolean equals(Object object) {
        // Objects.equals treats two null fields as equal. hashCode hashes the same three fields in
        // the same way, so equal objects always get equal hashes.
        if (this == object) {
            return true;
        }
        if (!(object instanceof Attribution2)) {
            return false;
        }
        Attribution2 attribution = (Attribution2) object;
        return Objects.equals(attributionImageUrl, attribution.attributionImageUrl) &&
                Objects.equals(attributionUrl, attribution.attributionUrl) &&
                Objects.equals(attributionName, attribution.attributionName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(attributionImageUrl, attributionUrl, attributionName);
    }

}
