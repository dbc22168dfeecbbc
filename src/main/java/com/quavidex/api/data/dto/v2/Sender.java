/*
 * Wraps a User for Gson, written as a nested object under the JSON key "name".
 */
package com.quavidex.api.data.dto.v2;

import com.google.gson.annotations.SerializedName;

public class Sender {
    @SerializedName("name")
    private User user;

    public Sender(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
