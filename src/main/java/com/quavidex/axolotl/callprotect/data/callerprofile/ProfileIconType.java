package com.quavidex.axolotl.callprotect.data.callerprofile;

import app.debug.DebugLog;

public enum ProfileIconType {

    BUSINESS,
    WARN,
    PERSON,
    STOP,
    PREMIUM,
    NONE;

    /**
     * Unknown names are logged and mapped to NONE. Null is not caught here.
     */
    public static ProfileIconType getProfileIconType(String value) {
        try {
            return valueOf(value);
        } catch (IllegalArgumentException e) {
            DebugLog.logForObject(ProfileIconType.class, "Unknown type of profileIconType");
        }
        return NONE;
    }
}
