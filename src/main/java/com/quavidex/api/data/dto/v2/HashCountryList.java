/*
 * Mutable Gson-mapped holder for a list of country strings and a timestamp, filled through
 * setters.
 */
package com.quavidex.api.data.dto.v2;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class HashCountryList {

    @SerializedName("hashCountries")
    private List<String> hashCountries;
    /**
     * With no SerializedName annotation, Gson uses the field name, so the JSON key is still
     * "timestamp"; if it is never set it reads 0.
     */
    private long timestamp;

    public List<String> getHashCountries() {
        return hashCountries;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setHashCountries(List<String> hashCountries) {
        this.hashCountries = hashCountries;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
