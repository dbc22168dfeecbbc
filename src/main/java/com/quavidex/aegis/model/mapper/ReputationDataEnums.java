/*
 * Two nested enums that map the reputation wire strings to constants and back. Each constant's
 * toString returns its wire text, and getByString finds a constant by that text; unknown text is
 * logged through Timber and then thrown as a RuntimeException rather than returned as null.
 * SpamScore also carries a numeric score.
 */
package com.quavidex.aegis.model.mapper;

import timber.log.Timber;

/**
 * Holds the reputation enums used by the models and mappers.
 */
public final class ReputationDataEnums {

/**
 * Identity Spam stats
 */
public enum SpamScore {
    /**
     * Scores run from 0 for Unrecognized through the not-spam levels to 7 for High, so "Medium"
     * gives 6.
     */
    UNRECOGNIZED("Unrecognized", 0),
    HIGH_NOT_SPAM("HighNotSpam", 1),
    MEDIUM_NOT_SPAM("MediumNotSpam", 2),
    LOW_NOT_SPAM("LowNotSpam", 3),
    NEUTRAL("Neutral", 4),
    LOW("Low", 5),
    MEDIUM("Medium", 6),
    HIGH("High", 7);

    private final String value;
    private final int score;

    private SpamScore(String s, int score) {
        value = s;
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    /**
     * Matching is exact and case-sensitive on the wire text, so "medium" or null matches nothing
     * and throws.
     */
    public static SpamScore getByString(String name) {
        for (SpamScore spamScore : SpamScore.values()) {
            if (spamScore.toString().equals(name)) {
                return spamScore;
            }
        }
        Timber.e(new IllegalStateException(),"String is not allowed in SpamScore enum");
        throw new RuntimeException("String is not allowed in SpamScore enum");
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}

/**
 * Spam type
 */
public enum SpamType {
    UNRECOGNIZED("Unrecognized"), NUISANCE("Nuisance"), RISK("Risk"), MIXED("Mixed"), UNCERTAIN(
            "Uncertain"), NOT_SPAM("NotSpam");

    private final String value;

    private SpamType(String s) {
        value = s;
    }

    /**
     * The same lookup rule applies here: "NotSpam" gives NOT_SPAM, while "NOT_SPAM" throws.
     */
    public static SpamType getByString(String name) {
        for (SpamType spamType : SpamType.values()) {
            if (spamType.toString().equals(name)) {
                return spamType;
            }
        }
        Timber.e(new IllegalStateException(),"String is not allowed in SpamType enum");
        throw new RuntimeException("String is not allowed in SpamType enum");
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
}
