package com.quavidex.api.data.dto.ingestion;

/**
 * How a call ended; getType gives the string sent in the event.
 */
public enum Termination {
    OK("OK"),
    MISSED("MISSED"),
    AUTO_BLOCKED("AUTO_BLOCKED"),
    BLOCKED("BLOCKED"),
    USER_HANGUP("USER_HANGUP"),
    CALL_PARTY_HANGUP("CALL_PARTY_HANGUP"),
    BUSY("BUSY"),
    DECLINED("DECLINED"),
    UNRECOGNIZED("UNRECOGNIZED");

    private final String type;

    Termination(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
