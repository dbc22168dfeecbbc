/*
 * Gson model pairing a CommunicationEvent with the OptInSettings that scope it, serialized as
 * "event" and "profileScope". Objects are made only through newBuilder() and build(), which copies
 * both references; a value never set on the builder stays null.
 */
package com.quavidex.api.data.performance;

import com.google.gson.annotations.SerializedName;
import com.quavidex.api.data.dto.v2.CommunicationEvent;
import com.quavidex.api.data.dto.v2.OptInSettings;

public class ScopedEvent {

    @SerializedName("profileScope")
    private OptInSettings profileScope;

    @SerializedName("event")
    private CommunicationEvent event;

    public CommunicationEvent getEvent() {
        return event;
    }

    public OptInSettings getProfileScope() {
        return profileScope;
    }

    private ScopedEvent(Builder builder) {

        profileScope = builder.profileScope;
        event = builder.event;

    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The builder can be reused: each build() makes a new ScopedEvent from the current values, and
     * later setter calls don't change objects already built.
     */
    public final static class Builder {
        private OptInSettings profileScope;
        private CommunicationEvent event;

        private Builder() {
        }


        public Builder withProfileScope(OptInSettings val) {
            profileScope = val;
            return this;
        }


        public Builder withEvent(CommunicationEvent val) {
            event = val;
            return this;
        }


        public ScopedEvent build() {
            return new ScopedEvent(this);
        }
    }
}
