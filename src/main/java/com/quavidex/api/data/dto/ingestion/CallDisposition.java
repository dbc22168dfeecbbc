/*
 * Gson DTO that pairs a ClientDisposition with a UserDisposition under the JSON keys
 * clientDisposition and userDisposition. EventProfile carries it as its disposition.
 */
package com.quavidex.api.data.dto.ingestion;

import com.google.gson.annotations.SerializedName;

public class CallDisposition {
    @SerializedName("clientDisposition")
    private ClientDisposition clientDisposition;
    @SerializedName("userDisposition")
    private UserDisposition userDisposition;

    // region Getters
    public ClientDisposition getClientDisposition() {
        return clientDisposition;
    }
    public UserDisposition getUserDisposition() {
        return userDisposition;
    }
    // endregion

    // region Setters
    public void setClientDisposition(ClientDisposition clientDisposition) {
        this.clientDisposition = clientDisposition;
    }
    public void setUserDisposition(UserDisposition userDisposition) {
        this.userDisposition = userDisposition;
    }
    // endregion

    public CallDisposition(ClientDisposition clientDisposition, UserDisposition userDisposition) {
        // Both arguments are stored as passed and may be null, and the setters can replace either
        // later. With Gson's default settings, a null one is left out of the JSON.
        this.clientDisposition = clientDisposition;
        this.userDisposition = userDisposition;
    }
}
