/*
 * Spam report summary made of per-category counts kept as untyped objects plus a ReportCountDTO of
 * totals.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpamReportDTO {

    /**
     * Typed as List<Object>, so Gson fills each element with its generic form of the JSON value,
     * such as a map or a number, and callers must cast.
     */
    @SerializedName("categoryCounts")
    private List<Object> categoryCounts;

    @SerializedName("reportCounts")
    private ReportCountDTO reportCounts;

    public List<Object> getCategoryCounts() {
        return categoryCounts;
    }

    public ReportCountDTO getReportCounts() {
        return reportCounts;
    }

    public void setCategoryCounts(List<Object> categoryCounts) {
        this.categoryCounts = categoryCounts;
    }

    public void setReportCounts(ReportCountDTO reportCounts) {
        this.reportCounts = reportCounts;
    }
}
