package com.quavidex.aegis.model.mapper;

import m.a.a;

/**
 * Spam type
 */
public enum ReputationDataEnums$SpamType {
    UNRECOGNIZED("Unrecognized"), NUISANCE("Nuisance"), RISK("Risk"), MIXED("Mixed"), UNCERTAIN(
            "Uncertain"), NOT_SPAM("NotSpam");

    private final String value;

    private ReputationDataEnums$SpamType(String s) {
        value = s;
    }

    /**
     * Matches the display string, such as "NotSpam", case-sensitively. A null or unknown value
     * throws rather than falling back to UNRECOGNIZED.
     */
    public static ReputationDataEnums$SpamType getByString(String name) {
        for (ReputationDataEnums$SpamType spamType : ReputationDataEnums$SpamType.values()) {
            if (spamType.toString().equals(name)) {
                return spamType;
            }
        }
        a.f(new IllegalStateException(),"String is not allowed in SpamType enum");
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
