/*
 * Holds the feature comparison rows read from the features key.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComparisonDTO {

    @SerializedName("features")
    List<ComparisonFeatureDTO> comparisonItems;

    public List<ComparisonFeatureDTO> getComparisonItems() {
        return comparisonItems;
    }

    /**
     * Treats a missing list and an empty list the same, so callers need no separate null check
     * before using the rows.
     */
    public boolean isEmpty() {
        return comparisonItems == null || comparisonItems.isEmpty();
    }
}
