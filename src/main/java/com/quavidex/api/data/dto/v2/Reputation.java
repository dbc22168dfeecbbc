/*
 * Gson-mapped reputation entry that pairs a numeric category with a feedback type string.
 */
package com.quavidex.api.data.dto.v2;

import com.google.gson.annotations.SerializedName;
import com.quavidex.api.data.dto.dtoenum.FeedbackType;

public class Reputation {
    @SerializedName("category")
    private int category = 1;
    @SerializedName("feedbackType")
    private String feedbackType = "incorrect";

    public int getCategory() {
        return this.category;
    }

    public String getFeedbackType() {
        return this.feedbackType;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public Reputation(FeedbackType feedbackType, int category) {
        this.feedbackType = feedbackType.toString();
        this.category = category;
    }

    /**
     * Keeps the defaults, category 1 and feedback type "incorrect". Gson uses this constructor, so
     * JSON missing those keys keeps the same defaults.
     */
    public Reputation() {
    }

}
