/*
 * A comment text tagged with its language, read from the languageTag and str keys.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class LocalizedCommentDTO {

    @SerializedName("languageTag")
    private String languageTag;

    /**
     * The str key holds the text itself; LocalizedLabelDTO and LocalizedStringDTO use the same key
     * for their name field.
     */
    @SerializedName("str")
    private String comment;

    public String getComment() {
        return comment;
    }

    public String getLanguageTag() {
        return languageTag;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setLanguageTag(String languageTag) {
        this.languageTag = languageTag;
    }
}
