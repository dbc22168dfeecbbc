/*
 * Carries rating details for a business: the count, the average, image and page URLs, and the
 * provider name. Each is mapped from a JSON key for Gson and read back through getters only.
 */
package com.quavidex.api.data.dto.places;

import com.google.gson.annotations.SerializedName;

public class Rating {

    /**
     * The boxed Integer and Double let an absent count or average stay null rather than turn into
     * 0.
     */
    @SerializedName("ratingCount")
    private Integer ratingCount;

    @SerializedName("averageRating")
    private Double avgRating;

    @SerializedName("ratingImageUrl")
    private String ratingImageUrl;

    @SerializedName("ratingsUrl")
    private String ratingsUrl;

    @SerializedName("ratingProvider")
    private String ratingProvider;

    /**
     * Takes values in field order; nothing in the class can change them after construction.
     */
    public Rating(Integer ratingCount, Double avgRating, String ratingImageUrl, String ratingsUrl, String ratingProvider) {
        this.ratingCount = ratingCount;
        this.avgRating = avgRating;
        this.ratingImageUrl = ratingImageUrl;
        this.ratingsUrl = ratingsUrl;
        this.ratingProvider = ratingProvider;
    }

    public Double getAvgRating() {
        return avgRating;
    }

    public Integer getRatingCount() {
        return ratingCount;
    }

    public String getRatingImageUrl() {
        return ratingImageUrl;
    }

    public String getRatingProvider() {
        return ratingProvider;
    }

    public String getRatingsUrl() {
        return ratingsUrl;
    }
}
