/*
 * Mutable Gson model of a report comment: the text, serialized under the key "str", and a language
 * tag, both set by the constructor and changeable through setters.
 */
package com.quavidex.api.data.performance.report;

import com.google.gson.annotations.SerializedName;

public class ReportComment {

    @SerializedName("str")
    private String comment;

    @SerializedName("languageTag")
    private String languageTag;

    public ReportComment(String comment, String languageTag) {
        this.comment = comment;
        this.languageTag = languageTag;
    }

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
