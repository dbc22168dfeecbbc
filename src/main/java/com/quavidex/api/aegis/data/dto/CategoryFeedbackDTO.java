/*
 * Gson model of feedback on a phone number: a numeric category id, a localized comment, the raw
 * phone and a timestamp string, each under the JSON key given by its @SerializedName. It has only
 * getters and setters and validates nothing.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class CategoryFeedbackDTO {
    /**
     * A plain int, so a payload without a category key leaves it at 0.
     */
    @SerializedName("category")
    private int categoryId;
    @SerializedName("comment")
    private LocalizedCommentDTO comment;
    @SerializedName("phone")
    private RawPhoneNumberDTO phone;
    /**
     * Kept as a string; no format is parsed or checked here.
     */
    @SerializedName("timestamp")
    private String timeStamp;

    public int getCategoryId() {
        return this.categoryId;
    }

    public LocalizedCommentDTO getComment() {
        return this.comment;
    }

    public RawPhoneNumberDTO getPhone() {
        return this.phone;
    }

    public String getTimeStamp() {
        return this.timeStamp;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setComment(LocalizedCommentDTO localizedCommentDTO) {
        this.comment = localizedCommentDTO;
    }

    public void setPhone(RawPhoneNumberDTO rawPhoneNumberDTO) {
        this.phone = rawPhoneNumberDTO;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
