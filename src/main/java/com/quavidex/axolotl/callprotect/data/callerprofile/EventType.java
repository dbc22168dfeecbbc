/*
 * Enum of event kinds (call, text or block), each mapped by getType to a string identifier.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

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
