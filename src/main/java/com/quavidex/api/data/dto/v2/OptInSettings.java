/*
 * Holds a user's opt-in flags for identity, reputation and registration as a Gson-mapped value,
 * built once through newBuilder(), the with-methods and build().
 */
package com.quavidex.api.data.dto.v2;

import com.google.gson.annotations.SerializedName;

public class OptInSettings {
    @SerializedName("identity")
    private boolean identity;
    /**
     * A boxed Boolean, so it can be left unset: it stays null when withOptInRegistered is not
     * called, and Gson by default then omits the key. The two primitive flags instead default to
     * false and are always written.
     */
    @SerializedName("registered")
    private Boolean registered;
    @SerializedName("reputation")
    private boolean reputation;

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isIdentity() {
        return identity;
    }

    public boolean isReputation() {
        return reputation;
    }

    private OptInSettings(Builder builder) {
        reputation = builder.reputation;
        identity = builder.identity;
        registered = builder.registered;
    }

    public static final class Builder {
        private boolean identity;
        private boolean reputation;
        private Boolean registered;

        private Builder() {
        }

        public OptInSettings build() {
            return new OptInSettings(this);
        }

        public Builder withOptInIdentity(boolean identity) {
            this.identity = identity;
            return this;
        }

        public Builder withOptInRegistered(Boolean registered) {
            this.registered = registered;
            return this;
        }

        public Builder withOptInReputation(boolean reputation) {
            this.reputation = reputation;
            return this;
        }
    }
}
