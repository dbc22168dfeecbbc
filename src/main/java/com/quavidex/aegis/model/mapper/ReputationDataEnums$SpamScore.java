package com.quavidex.aegis.model.mapper;

import m.a.a;

/**
 * Identity Spam stats
 */
public enum ReputationDataEnums$SpamScore {
    /**
     * Scores rise with spam likelihood. Callers compare getScore() against MEDIUM (6), so the
     * numbers must keep this order.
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

    private ReputationDataEnums$SpamScore(String s, int score) {
        value = s;
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    /**
     * Lookup goes by the wire string, such as "MediumNotSpam", not by the constant name. A null or
     * unknown string is logged and then throws.
     */
    public static ReputationDataEnums$SpamScore getByString(String name) {
        for (ReputationDataEnums$SpamScore spamScore : ReputationDataEnums$SpamScore.values()) {
            if (spamScore.toString().equals(name)) {
                return spamScore;
            }
        }
        a.f(new IllegalStateException(),"String is not allowed in SpamScore enum");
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
