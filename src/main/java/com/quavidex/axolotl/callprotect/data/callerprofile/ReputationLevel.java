/*
 * Lists four reputation levels, and getReputationLevel maps a name string onto one of them.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

import app.debug.DebugLog;

/**
 * Describes the reputation levels of a given phone number.
 */

public enum  ReputationLevel {

    OK,

    UNCERTAIN,

    SPAM,

    FRAUD;

    /**
     * An unrecognised name is logged and mapped to UNCERTAIN; for example, "SCAM" yields
     * UNCERTAIN.
     */
    public static ReputationLevel getReputationLevel(final String value) {
        try {
            return ReputationLevel.valueOf(value);
        } catch (final IllegalArgumentException e) {
            DebugLog.logForObject(ReputationLevel.class, "Unknown reputation level");
            return UNCERTAIN;
        }

    }
}
