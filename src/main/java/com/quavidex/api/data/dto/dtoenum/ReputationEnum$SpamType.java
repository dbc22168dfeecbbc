/*
 * Spam types, each paired with a display string and an int code from 0 to 5 in declaration order;
 * toString() gives the string.
 */
package com.quavidex.api.data.dto.dtoenum;

public enum ReputationEnum$SpamType {
    UNRECOGNIZED("Unrecognized", 0),
    NOT_SPAM("NotSpam", 1),
    NUISANCE("Nuisance", 2),
    RISK("Risk", 3),
    MIXED("Mixed", 4),
    UNCERTAIN("Uncertain", 5);

    private final String name;
    private final int type;

    ReputationEnum$SpamType(String name, int type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Exact, case-sensitive string match; no match, including null input, returns null.
     */
    public static ReputationEnum$SpamType from(String value) {
        for (ReputationEnum$SpamType type : values()) {
            if (type.toString().equals(value)) {return type;}
        }

        return null;
    }

    /**
     * Unlike from(), a missing code throws: fromInt(3) gives RISK, while fromInt(6) throws
     * IllegalArgumentException.
     */
    public static ReputationEnum$SpamType fromInt(int value) {
        for (ReputationEnum$SpamType type : values()) {
            if (type.getType() == value) {return type;}
        }

        throw new IllegalArgumentException(value + " not in the SpamType");
    }

    public int getType() {
        return type;
    }
}
