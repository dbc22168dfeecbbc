/*
 * Describes a coupon attached to a business: the offer count, a title, the original and discounted
 * Price, a discount percentage and an untyped offers list, each bound to a JSON key for Gson.
 * Instances come either from the public all-argument constructor or from newBuilder followed by
 * with-calls and build. Both paths set the same six fields, and no setters exist afterwards.
 */
package com.quavidex.api.data.dto.places;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Coupon {

    @SerializedName("numberOfOffers")
    private int numberOfOffers;

    @SerializedName("discountedPrice")
    private Price discountedPriceDTO;

    @SerializedName("offers")
    private List<Object> offerDTOList;

    @SerializedName("originalPrice")
    private Price originalPriceDTO;

    /**
     * Stored as given; this class does not relate it to the two prices. For example, prices of
     * 100.0 and 75.0 are not checked against a percentage of 25.0.
     */
    @SerializedName("discountPercentage")
    private double discountPercent;

    @SerializedName("title")
    private String title;

    /**
     * The argument order differs from the field order. Title comes second, between numberOfOffers
     * and discountedPriceDTO, so positional calls must follow this order.
     */
    public Coupon(int numberOfOffers, String title, Price discountedPriceDTO, List<Object> offerDTOList, Price originalPriceDTO, double discountPercent) {
        this.numberOfOffers = numberOfOffers;
        this.discountedPriceDTO = discountedPriceDTO;
        this.offerDTOList = offerDTOList;
        this.originalPriceDTO = originalPriceDTO;
        this.discountPercent = discountPercent;
        this.title = title;
    }

    public static CouponBuilder newBuilder() {
        return new CouponBuilder();
    }

    public double getDiscountPercent() {
        return discountPercent;
    }

    public Price getDiscountedPriceDTO() {
        return discountedPriceDTO;
    }

    public int getNumberOfOffers() {
        return numberOfOffers;
    }

    public List<Object> getOfferDTOList() {
        return offerDTOList;
    }

    public Price getOriginalPriceDTO() {
        return originalPriceDTO;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Private and reached only through CouponBuilder.build. Fields not set on the builder arrive
     * as 0, 0.0 or null.
     */
    private Coupon(CouponBuilder builder) {
        this.numberOfOffers = builder.numberOfOffers;
        this.discountedPriceDTO = builder.discountedPriceDTO;
        this.offerDTOList = builder.offerDTOList;
        this.originalPriceDTO = builder.originalPriceDTO;
        this.discountPercent = builder.discountPercent;
        this.title = builder.title;

    }

    /**
     * Each build makes a new Coupon from the builder's current values. The offer list is passed on
     * by reference, not copied.
     */
    public static final class CouponBuilder {
        private int numberOfOffers;
        private Price discountedPriceDTO;
        private List<Object> offerDTOList;
        private Price originalPriceDTO;
        private double discountPercent;
        private String title;

        private CouponBuilder() {
        }

        public Coupon build() {
            return new Coupon(this);
        }

        public CouponBuilder withDiscountPercent(double val) {
            discountPercent = val;
            return this;
        }

        public CouponBuilder withDiscountedPriceDTO(Price val) {
            discountedPriceDTO = val;
            return this;
        }

        public CouponBuilder withNumberOfOffers(int val) {
            numberOfOffers = val;
            return this;
        }

        public CouponBuilder withOfferDTOList(List<Object> val) {
            offerDTOList = val;
            return this;
        }

        public CouponBuilder withOriginalPriceDTO(Price val) {
            originalPriceDTO = val;
            return this;
        }

        public CouponBuilder withTitle(String val) {
            title = val;
            return this;
        }
    }
}
