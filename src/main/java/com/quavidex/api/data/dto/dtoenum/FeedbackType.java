package com.quavidex.api.data.dto.dtoenum;

/**
 * Whether the reported identity or reputation was right; toString gives the wire value.
 */
public enum FeedbackType {
    CORRECT("correct"),
    INCORRECT("incorrect");

    private final String feedbackType;

    FeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    @Override
    public String toString() {
        return feedbackType;
    }
}
