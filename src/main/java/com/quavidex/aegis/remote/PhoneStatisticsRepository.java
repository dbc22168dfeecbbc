/*
 * Contract for two lookups: a ReportList for a ctn and a number in question, and a SpamReportDTO
 * for one phone number.
 */
package com.quavidex.aegis.remote;

import com.quavidex.api.aegis.data.dto.SpamReportDTO;
import com.quavidex.api.data.performance.report.ReportList;

import io.reactivex.rxjava3.core.Observable;

public interface PhoneStatisticsRepository {

    Observable<ReportList> getPhoneInfo(final String ctn, final String phoneInQuestion, final boolean isUserInitiated);

    Observable<SpamReportDTO> getPhoneStatistics(final String phone);
}
