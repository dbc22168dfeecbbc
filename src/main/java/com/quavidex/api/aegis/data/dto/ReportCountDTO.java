/*
 * Spam report tallies holding spam, not-spam and total counts as ints.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class ReportCountDTO {

    @SerializedName("notSpam")
    private int notSpam;

    @SerializedName("spam")
    private int spam;

    /**
     * Stored as received, so nothing here checks it against spam plus notSpam; any missing key
     * reads as 0.
     */
    @SerializedName("total")
    private int total;

    public int getNotSpam() {
        return notSpam;
    }

    public int getSpam() {
        return spam;
    }

    public int getTotal() {
        return total;
    }

    public void setNotSpam(int notSpam) {
        this.notSpam = notSpam;
    }

    public void setSpam(int spam) {
        this.spam = spam;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
