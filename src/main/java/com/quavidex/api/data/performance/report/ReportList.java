/*
 * Gson wrapper for the "reports" array; the list stays null when the key is absent or never set.
 */
package com.quavidex.api.data.performance.report;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportList {

    @SerializedName("reports")
    private List<Report> reports;

    public List<Report> getReports() {
        return reports;
    }

    public void setReports(List<Report> reports) {
        this.reports = reports;
    }

}
