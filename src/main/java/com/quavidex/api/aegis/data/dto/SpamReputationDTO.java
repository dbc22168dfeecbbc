/*
 * Spam reputation of a number, with score and type kept as strings and the top category as an int
 * id.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class SpamReputationDTO {

    @SerializedName("spamScore")
    private String spamScore;

    @SerializedName("spamType")
    private String spamType;

    /**
     * A primitive int, so a missing key reads as 0 rather than null; IdentityLookupDTO reads this
     * class from its reputationData key.
     */
    @SerializedName("topSpamCategory")
    private int topSpamCategory;

    public String getSpamScore() {
        return spamScore;
    }

    public String getSpamType() {
        return spamType;
    }

    public int getTopSpamCategory() {
        return topSpamCategory;
    }

    public void setSpamScore(String spamScore) {
        this.spamScore = spamScore;
    }

    public void setSpamType(String spamType) {
        this.spamType = spamType;
    }

    public void setTopSpamCategory(int topSpamCategory) {
        this.topSpamCategory = topSpamCategory;
    }
}
