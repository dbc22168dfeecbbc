/*
 * Models one business entry of a places response. Gson fills the fields from the JSON keys named
 * by SerializedName, or callers assemble one through newBuilder, chained with-calls and build. The
 * protected constructor copies each builder field one to one, so a built object and a parsed one
 * have the same shape. Nested values such as address, coordinates, rating, coupon, attribution and
 * distance measurement are kept as their own DTO types. getType turns the raw type string into a
 * BusinessType.
 */
package com.quavidex.api.data.dto.places;

import com.google.gson.annotations.SerializedName;
import com.quavidex.api.data.dto.dtoenum.BusinessType;
import com.quavidex.axolotl.callprotect.data.Address;

import java.util.List;

public class Business {

    /**
     * Kept as the raw string; getType converts it on each call rather than storing the enum.
     */
    @SerializedName("businessType")
    private String businessType;

    /**
     * The JSON key "metadata" fills businessId, so getBusinessId returns whatever string the
     * response puts under metadata.
     */
    @SerializedName("metadata")
    private String businessId;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    /**
     * Lists typed as Object hold whatever elements Gson or the builder supply; no element type is
     * enforced here.
     */
    @SerializedName("phones")
    private List<Object> phoneDTOs;

    @SerializedName("address")
    private Address addressDTO;

    @SerializedName("coordinates")
    private Coordinates coordinatesDTO;

    /**
     * A primitive double, so a missing value reads as 0.0 and cannot be told apart from a real
     * zero distance.
     */
    @SerializedName("distance")
    private double distance;

    @SerializedName("rating")
    private Rating ratingDTO;

    @SerializedName("mainImageUrl")
    private String mainImageUrl;

    @SerializedName("attribution")
    private Attribution2 attributionDTO;

    @SerializedName("priceRange")
    private String price;

    @SerializedName("url")
    private String url;

    @SerializedName("coupon")
    private Coupon coupon;

    @SerializedName("postbackUrl")
    private String postbackUrl;

    @SerializedName("displayUrl")
    private String displayUrl;

    @SerializedName("labels")
    private List<Object> labels;

    @SerializedName("displayCategories")
    private List<String> displayCategories;

    @SerializedName("richDistance")
    private Measurement richDistanceDTO;

    @SerializedName("dynamicButtons")
    private List<Object> dynamicButtons;

    /**
     * Leaves every field at null or 0.0. The class has no setters, so after this only reflection,
     * such as Gson's, can fill the fields.
     */
    public Business() {
    }

    public static BusinessBuilder newBuilder() {
        return new BusinessBuilder();
    }

    public Address getAddressDTO() {
        return addressDTO;
    }

    public Attribution2 getAttributionDTO() {
        return attributionDTO;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public Coordinates getCoordinatesDTO() {
        return coordinatesDTO;
    }

    /**
     * Named getCouponDTO although the field is coupon; the builder pairs it with withCouponDTO.
     */
    public Coupon getCouponDTO() {
        return coupon;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getDisplayCategories() {
        return displayCategories;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public double getDistance() {
        return distance;
    }

    public List<Object> getDynamicButtons() {
        return dynamicButtons;
    }

    public List<Object> getLabels() {
        return labels;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getName() {
        return name;
    }

    public List<Object> getPhoneDTOs() {
        return phoneDTOs;
    }

    public String getPostbackUrl() {
        return postbackUrl;
    }

    public String getPrice() {
        return price;
    }

    public Rating getRatingDTO() {
        return ratingDTO;
    }

    public Measurement getRichDistanceDTO() {
        return richDistanceDTO;
    }

    /**
     * Calls BusinessType.from on the stored string each time, so the result follows that method's
     * handling of unknown or null type strings.
     */
    public BusinessType getType() {
        return BusinessType.from(businessType);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Copies each builder field by reference, so a list passed to the builder is shared with the
     * Business, and later changes to it show through.
     */
    protected Business(BusinessBuilder builder) {
        this.businessType = builder.businessType;
        this.businessId = builder.businessId;
        this.name = builder.name;
        this.description = builder.description;
        this.phoneDTOs = builder.phoneDTOs;
        this.addressDTO = builder.addressDTO;
        this.coordinatesDTO = builder.coordinatesDTO;
        this.distance = builder.distance;
        this.ratingDTO = builder.ratingDTO;
        this.mainImageUrl = builder.mainImageUrl;
        this.attributionDTO = builder.attributionDTO;
        this.price = builder.price;
        this.url = builder.url;
        this.coupon = builder.coupon;
        this.postbackUrl = builder.postbackUrl;
        this.displayUrl = builder.displayUrl;
        this.labels = builder.labels;
        this.displayCategories = builder.displayCategories;
        this.richDistanceDTO = builder.richDistanceDTO;
        this.dynamicButtons = builder.dynamicButtons;
    }

    /**
     * A mutable builder that can be reused. Each build call makes a new Business from the
     * builder's current values, so later with-calls do not change objects already built.
     */
    public static final class BusinessBuilder {
        private String businessType;
        private String businessId;
        private String name;
        private String description;
        private List<Object> phoneDTOs;
        private Address addressDTO;
        private Coordinates coordinatesDTO;
        private double distance;
        private Rating ratingDTO;
        private String mainImageUrl;
        private Attribution2 attributionDTO;
        private String price;
        private String url;
        private Coupon coupon;
        private String postbackUrl;
        private String displayUrl;
        private List<Object> labels;
        private List<String> displayCategories;
        private Measurement richDistanceDTO;
        private List<Object> dynamicButtons;

        /**
         * Private, so newBuilder is the only way to get a builder.
         */
        private BusinessBuilder() {
        }

        public Business build() {
            return new Business(this);
        }

        public BusinessBuilder withAddressDTO(Address val) {
            addressDTO = val;
            return this;
        }

        public BusinessBuilder withAttributionDTO(Attribution2 val) {
            attributionDTO = val;
            return this;
        }

        public BusinessBuilder withBusinessId(String val) {
            businessId = val;
            return this;
        }

        public BusinessBuilder withBusinessType(String val) {
            businessType = val;
            return this;
        }

        public BusinessBuilder withCoordinatesDTO(Coordinates val) {
            coordinatesDTO = val;
            return this;
        }

        public BusinessBuilder withCouponDTO(Coupon val) {
            coupon = val;
            return this;
        }

        public BusinessBuilder withDescription(String val) {
            description = val;
            return this;
        }

        public BusinessBuilder withDisplayCategories(List<String> val) {
            displayCategories = val;
            return this;
        }

        public BusinessBuilder withDisplayUrl(String val) {
            displayUrl = val;
            return this;
        }

        /**
         * An unset distance stays 0.0, because the builder field defaults the same way as the
         * class field.
         */
        public BusinessBuilder withDistance(double val) {
            distance = val;
            return this;
        }

        public BusinessBuilder withDynamicButtons(List<Object> val) {
            dynamicButtons = val;
            return this;
        }

        public BusinessBuilder withLabels(List<Object> val) {
            labels = val;
            return this;
        }

        public BusinessBuilder withMainImageUrl(String val) {
            mainImageUrl = val;
            return this;
        }

        public BusinessBuilder withName(String val) {
            name = val;
            return this;
        }

        public BusinessBuilder withPhoneDTOs(List<Object> val) {
            phoneDTOs = val;
            return this;
        }

        /**
         * Sets postbackUrl; note the capital B in the method name.
         */
        public BusinessBuilder withPostBackUrl(String val) {
            postbackUrl = val;
            return this;
        }

        public BusinessBuilder withPrice(String val) {
            price = val;
            return this;
        }

        public BusinessBuilder withRatingDTO(Rating val) {
            ratingDTO = val;
            return this;
        }

        public BusinessBuilder withRichDistanceDTO(Measurement val) {
            richDistanceDTO = val;
            return this;
        }

        public BusinessBuilder withUrl(String val) {
            url = val;
            return this;
        }
    }
}
