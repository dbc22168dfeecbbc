package com.quavidex.axolotl.callprotect.data.callerprofile;

import app.debug.DebugLog;

/** Indicates source of fetched caller profile data */
public enum SourceType {

    /** Caller profile data from a user override */
    USER_OVERRIDE,

    /** Caller profile data from the profile cache */
    PROFILE_CACHE,

    /** Caller profile data from an event profile */
    EVENT_PROFILE;

    /**
     * Unknown names are logged and mapped to EVENT_PROFILE. Null is not caught here.
     */
    public static SourceType getSourceType(final String value) {
        try {
            return SourceType.valueOf(value);
        } catch (final IllegalArgumentException e) {
            DebugLog.logForObject(SourceType.class, "Unknown SourceType");
            return EVENT_PROFILE;
        }
    }
}
