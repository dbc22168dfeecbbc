/*
 * Holds a language tag and a name for Gson, with the name under the JSON key "str"; the
 * constructor takes the tag first.
 */
package com.quavidex.api.data.dto.v2;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("str")
    private String name;
    @SerializedName("languageTag")
    private String languageTag;

    public User(String languageTag, String name) {
        this.languageTag = languageTag;
        this.name = name;
    }
}
