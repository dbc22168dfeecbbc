package com.quavidex.api.aegis.data.dto;

import com.google.gson.u.c_2;

/**
 * categoryId is 0 until set, and timeStamp is a plain string whose format is not checked here.
 */
public class CategoryFeedbackDTO {
    @c_2("category")
    private int categoryId;
    @c_2("comment")
    private LocalizedCommentDTO comment;
    @c_2("phone")
    private RawPhoneNumberDTO phone;
    @c_2("timestamp")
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
