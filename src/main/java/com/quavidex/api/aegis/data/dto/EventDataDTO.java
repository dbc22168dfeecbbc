/*
 * Gson model of one call or text event: privacy, destination, direction, disposition reason,
 * duration, termination and a verified flag. Its four nested enums each store a display string
 * that toString returns. Gson's default enum adapter reads and writes constant names or
 * @SerializedName values, so it ignores these strings.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class EventDataDTO {
    @SerializedName("callPrivacy")
    private String callPrivacy;
    @SerializedName("destination")
    private String destination;
    @SerializedName("direction")
    private Direction direction;
    @SerializedName("dispositionReason")
    private DispositionReason dispositionReason;
    /**
     * An int, so a missing key reads as 0 seconds.
     */
    @SerializedName("durationInSeconds")
    private int durationInSeconds;
    @SerializedName("eventType")
    private EventType eventType;
    @SerializedName("termination")
    private Termination termination;
    /**
     * The JSON key is verifiedCall; the flag stays false when the key is absent.
     */
    @SerializedName("verifiedCall")
    private boolean isVerifiedCall;

    /**
     * Each outcome holds a display string returned by toString; nothing in this class maps a
     * string back to a constant.
     */
    public enum Termination {
        UNKNOWN("Unknown"),
        BUSY("Busy"),
        NOT_REACHABLE("NotReachable"),
        NO_ANSWER("NoAnswer"),
        CALLED_NUMBER("CalledNumber"),
        ANSWER("Answer"),
        DISCONNECTED("Disconnected"),
        AUTO_BLOCKED("AutoBlocked"),
        MANUAL_BLOCKED("ManualBlocked");
        
        private final String name;

        private Termination(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    /**
     * ALLOW_LIST and DENY_LIST display as Whitelist and Blacklist. The first nine display strings
     * match, in the same order, the strings in SpamCategoryDTO.SpamCategory.
     */
    public enum DispositionReason {
        FRAUD("Fraud"),
        UNKNOWN("Unknown"),
        PRIVATE("Private"),
        DEBT_COLLECTOR("DebtCollector"),
        TELEMARKETER("Telemarketer"),
        SURVEY("Survey"),
        POLITICAL("Political"),
        NON_PROFIT("Nonprofit"),
        SPAM("Spam"),
        ALLOW_LIST("Whitelist"),
        DENY_LIST("Blacklist"),
        NON_CONTACT("NonContact");
        
        private final String name;

        private DispositionReason(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    /**
     * Unlike Termination and DispositionReason, also exposes its display string through getName.
     */
    public enum EventType {
        CALL("Call"),
        TEXT("Text");
        
        private final String name;

        private EventType(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    /**
     * Like EventType, exposes its display string both through getName and toString.
     */
    public enum Direction {
        INCOMING("Incoming"),
        OUTGOING("Outgoing");
        
        private final String name;

        private Direction(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    public void setTermination(Termination termination) {
        this.termination = termination;
    }

    public Termination getTermination() {
        return termination;
    }

    public void setCallPrivacy(String callPrivacy) {
        this.callPrivacy = callPrivacy;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setDispositionReason(DispositionReason dispositionReason) {
        this.dispositionReason = dispositionReason;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setDurationInSeconds(int durationInSeconds) {
        this.durationInSeconds = durationInSeconds;
    }

    public void setIsVerifiedCall(boolean isVerifiedCall) {
        this.isVerifiedCall = isVerifiedCall;
    }

    public int getDurationInSeconds() {
        return durationInSeconds;
    }

    public boolean isVerifiedCall() {
        return isVerifiedCall;
    }

    public Direction getDirection() {
        return direction;
    }

    public String getCallPrivacy() {
        return callPrivacy;
    }

    public String getDestination() {
        return destination;
    }

    public DispositionReason getDispositionReason() {
        return dispositionReason;
    }

    public EventType getEventType() {
        return eventType;
    }
}
