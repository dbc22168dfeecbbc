/*
 * Three event kinds, each paired with a type string from getType(). Parcelling code writes the
 * enum name, not this string.
 */
package com.quavidex.axolotl.data.callerprofile;

public enum EventType {
    PHONE_CALL("EventProfileCallEvent"),
    TEXT_MESSAGE("EventProfileTextEvent"),
    BLOCK_EVENT("EventProfileBlockEvent");

    private String eventType;

    EventType(String eventType) {
        this.eventType = eventType;
    }

    public String getType() {
        return eventType;
    }
}
