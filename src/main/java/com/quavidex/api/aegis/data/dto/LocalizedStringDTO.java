/*
 * A text with its language tag, in the same JSON shape as LocalizedLabelDTO; CategoryDTO uses it
 * for the category description.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class LocalizedStringDTO {

    @SerializedName("languageTag")
    private String languageTag;

    /**
     * The str key holds the text, exposed as name even when it holds a description.
     */
    @SerializedName("str")
    private String name;

    public String getLanguageTag() {
        return languageTag;
    }

    public String getName() {
        return name;
    }

    public void setLanguageTag(String languageTag) {
        this.languageTag = languageTag;
    }

    public void setName(String name) {
        this.name = name;
    }
}
