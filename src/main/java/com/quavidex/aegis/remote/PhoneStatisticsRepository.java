package com.quavidex.aegis.remote;

import com.quavidex.api.aegis.data.dto.SpamReportDTO;
import com.quavidex.api.data.performance.report.ReportList;

import e.b.p.b.p;

/**
 * Report lookups for a number, plus per-phone statistics.
 */
public interface PhoneStatisticsRepository {

    p<ReportList> getPhoneInfo(final String ctn, final String phoneInQuestion, final boolean isUserInitiated);

    p<SpamReportDTO> getPhoneStatistics(final String phone);
}
