/*
 * Gson model describing a parsed phone number: parser version, validity and short-code flags,
 * country and area codes, raw input and line type. Instances come only from newBuilder(), whose
 * setters each store one value and return the builder. build() then copies the builder's values
 * into a new object that has no setters.
 */
package com.quavidex.api.data.performance;

import com.google.gson.annotations.SerializedName;

public class PhoneMetadata {

    @SerializedName("parserVersion")
    private String parserVersion;

    /**
     * Defaults to false, as does isShortCode, when the builder never sets it or the JSON lacks the
     * key.
     */
    @SerializedName("isValid")
    private boolean isValid;

    @SerializedName("isShortCode")
    private boolean isShortCode;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("areaCode")
    private String areaCode;

    @SerializedName("rawPhone")
    private String rawPhone;

    @SerializedName("lineType")
    private String lineType;


    /**
     * The raw phone is the only field with a getter; the other fields have no accessor here.
     */
    public String getRawPhone() {
        return rawPhone;
    }

    /**
     * Copies each value, so changing the builder after build() leaves objects already built
     * unchanged.
     */
    private PhoneMetadata(Builder builder) {

        parserVersion = builder.parserVersion;
        isValid = builder.isValid;
        isShortCode = builder.isShortCode;
        countryCode = builder.countryCode;
        areaCode = builder.areaCode;
        rawPhone = builder.rawPhone;
        lineType = builder.lineType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final static class Builder {
        private String parserVersion;
        private boolean isValid;
        private boolean isShortCode;
        private String countryCode;
        private String areaCode;
        private String rawPhone;
        private String lineType;

        private Builder() {
        }

        public Builder withParserVersion(String val) {
            parserVersion = val;
            return this;
        }

        public Builder withIsValid(boolean val) {
            isValid = val;
            return this;
        }

        public Builder withIsShortCode(boolean val) {
            isShortCode = val;
            return this;
        }

        public Builder withCountryCode(String val) {
            countryCode = val;
            return this;
        }

        public Builder withAreaCode(String val) {
            areaCode = val;
            return this;
        }

        public Builder withRawPhone(String val) {
            rawPhone = val;
            return this;
        }

        public Builder withLineType(String val) {
            lineType = val;
            return this;
        }

        public PhoneMetadata build() {
            return new PhoneMetadata(this);
        }
    }
}
