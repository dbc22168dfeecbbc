/*
 * Two directions, each with a capitalised display string from getValue(); parcelling code uses the
 * enum name instead.
 */
package com.quavidex.axolotl.data.callerprofile;

public enum EventDirection {
    INCOMING("Incoming"),
    OUTGOING("Outgoing");

    private String value;

    EventDirection(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
