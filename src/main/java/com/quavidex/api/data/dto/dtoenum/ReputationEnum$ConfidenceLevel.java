/*
 * Confidence levels, each paired with a display string and a score. The score rises from 0 for
 * UNRECOGNIZED to 7 for HIGH and equals each constant's declaration position. toString() and
 * getName() return the same string.
 */
package com.quavidex.api.data.dto.dtoenum;

public enum ReputationEnum$ConfidenceLevel {
    UNRECOGNIZED("Unrecognized", 0),
    HIGH_NOT_SPAM("HighNotSpam", 1),
    MEDIUM_NOT_SPAM("MediumNotSpam", 2),
    LOW_NOT_SPAM("LowNotSpam", 3),
    NEUTRAL("Neutral", 4),
    LOW("Low", 5),
    MEDIUM("Medium", 6),
    HIGH("High", 7);

    private final String name;
    private final int score;

    ReputationEnum$ConfidenceLevel(String name, int score) {
        this.name = name;
        this.score = score;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Matches the display string exactly and case-sensitively, so "HighNotSpam" gives
     * HIGH_NOT_SPAM; unknown or null input returns null.
     */
    public static ReputationEnum$ConfidenceLevel from(String value) {
        for (ReputationEnum$ConfidenceLevel currentConfidenceLevel : values()) {
            if (currentConfidenceLevel.toString().equals(value)) {return currentConfidenceLevel;}
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }
}
