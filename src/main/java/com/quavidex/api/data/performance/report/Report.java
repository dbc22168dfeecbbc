/*
 * Mutable Gson model of one report: a numeric category, a comment object, a phone, a timestamp
 * string and an id, each with a getter and a setter.
 */
package com.quavidex.api.data.performance.report;

import com.google.gson.annotations.SerializedName;

public class Report {

    /**
     * Serialized under "category"; it defaults to 0 when never set.
     */
    @SerializedName("category")
    private int categoryId;

    @SerializedName("comment")
    private ReportComment comment;

    @SerializedName("phone")
    private String phone;

    /**
     * Kept as a plain string; no format is imposed here.
     */
    @SerializedName("timestamp")
    private String timeStamp;

    @SerializedName("id")
    private String uniqueId;

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * The getter and setter use the name CommentDTO, but they read and write the field serialized
     * as "comment".
     */
    public ReportComment getCommentDTO() {
        return comment;
    }

    public String getId() {
        return uniqueId;
    }

    public String getPhone() {
        return phone;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCommentDTO(ReportComment comment) {
        this.comment = comment;
    }

    public void setId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
