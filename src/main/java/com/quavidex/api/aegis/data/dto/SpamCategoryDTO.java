/*
 * Gson model of one spam category entry: the category id, an action of Allow, Voicemail or Block,
 * and display and description texts. compareTo orders entries by the declaration order of the
 * SpamCategory constants. Sorting a list therefore puts Fraud first and Spam last, whatever order
 * the entries arrived in.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class SpamCategoryDTO implements Comparable<SpamCategoryDTO> {
    @SerializedName("description")
    private String categoryDescription;
    @SerializedName("display")
    private String categoryDisplay;
    /**
     * Under the JSON key id, although it holds the category enum and not a number.
     */
    @SerializedName("id")
    private SpamCategory spamCategory;
    @SerializedName("action")
    private SpamDecision spamDecision;

    /**
     * Declaration order sets the sort order used by compareTo, so reordering these constants
     * changes how lists sort.
     */
    public enum SpamCategory {
        SCAM_OR_FRAUD("Fraud"),
        UNKNOWN("Unknown"),
        PRIVATE("Private"),
        DEBT_COLLECTORS("DebtCollector"),
        TELEMARKETERS("Telemarketer"),
        SURVEYS("Survey"),
        POLITICAL("Political"),
        NONPROFIT("Nonprofit"),
        SUSPECTED_SPAM("Spam");
        
        private final String category;

        private SpamCategory(String category) {
            this.category = category;
        }

        @Override
        public String toString() {
            return this.category;
        }
    }

    /**
     * The action for the category; toString returns its display string.
     */
    public enum SpamDecision {
        ALLOW("Allow"),
        VOICEMAIL("Voicemail"),
        BLOCK("Block");
        
        private final String decision;

        private SpamDecision(String decision) {
            this.decision = decision;
        }

        @Override
        public String toString() {
            return this.decision;
        }
    }

    public SpamDecision getSpamDecision() {
        return spamDecision;
    }

    public SpamCategory getSpamCategory() {
        return spamCategory;
    }

    public String getCategoryDisplay() {
        return categoryDisplay;
    }

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public void setSpamDecision(SpamDecision spamDecision) {
        this.spamDecision = spamDecision;
    }

    public void setSpamCategory(SpamCategory spamCategory) {
        this.spamCategory = spamCategory;
    }

    public void setCategoryDisplay(String categoryDisplay) {
        this.categoryDisplay = categoryDisplay;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    @Override
    public int compareTo(SpamCategoryDTO spamCategoryDTO) {
        // Enum compareTo uses ordinals: SCAM_OR_FRAUD is 0 and SUSPECTED_SPAM is 8, so a Spam
        // entry sorts after a Fraud one. A null category on either side throws
        // NullPointerException.
        return this.spamCategory.compareTo(spamCategoryDTO.spamCategory);
    }
}
