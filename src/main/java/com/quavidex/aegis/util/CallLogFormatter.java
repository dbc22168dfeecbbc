package com.quavidex.aegis.util;

import android.content.Context;

import com.att.callprotect.R;
import com.quavidex.aegis.model.CallLogItem;

import java.util.Calendar;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Months;

public class CallLogFormatter {

    /**
     * Translate date into human-friendly string.
     *
     * If the date is today, the date string is "Today".
     * If the date is yesterday, the date string is "Yesterday".
     * If the date is within 6 days of today (last week), the date string is the day of the week.
     * Otherwise, the date string is the month label from {@link #formatMonthLabel}.
     *
     * @param callDate The date of a call log item in seconds.
     * @return A human-friendly string.
     */
    public static String formatCallDate(final Context context, long callDate) {
        LocalDate currentDate = new LocalDate(Calendar.getInstance());
        // callDate is in seconds. Multiplying by a long avoids int overflow, so 86,400 s becomes
        // 86,400,000 ms.
        LocalDate checkedCallDate = new LocalDate(callDate * 1000L);
        int daysAgo = Days.daysBetween(checkedCallDate, currentDate).getDays();

        if (daysAgo == Days.ZERO.getDays()) {
            return context.getString(R.string.today);
        }

        if (daysAgo == Days.ONE.getDays()) {
            return context.getString(R.string.yesterday);
        }

        // Only values 2 to 6 get a weekday name. Negative values and values of 7 or more fall
        // through to the month label.
        if (daysAgo > 1 && daysAgo < 7) {
            return currentDate.minusDays(daysAgo).dayOfWeek().getAsText();
        }

        return formatMonthLabel(context, checkedCallDate);
    }

    /**
     * Translate date into human-friendly string.
     *
     * If the date is by definition, this month or last month, the label is "This Month" or "Last Month", respectively.
     * Otherwise, the date string is "Older".
     *
     * @param checkedCallDate The date of a call log item.
     * @return A human-friendly string.
     */
    public static String formatMonthLabel(final Context context, LocalDate checkedCallDate) {
        LocalDate currentDate = new LocalDate(Calendar.getInstance());

        int currentMonth = currentDate.getMonthOfYear();
        int checkedMonth = checkedCallDate.getMonthOfYear();
        int yearDifference = currentDate.getYear() - checkedCallDate.getYear();

        if (currentMonth == checkedMonth && yearDifference == 0) {
            return context.getString(R.string.this_month);
        }

        int difference = currentMonth - checkedMonth;

        // -11 covers the year wrap, where the current month is 1 and the call's month is 12 (1 −
        // 12 = −11).
        if ((difference == Months.ONE.getMonths() && yearDifference == 0)
                || (difference == -11 && yearDifference == 1)) {
            return context.getString(R.string.last_month);
        }

        return context.getString(R.string.older);
    }

    /**
     * Gets the icon for call logs based on the call type/state
     * @param callLogType a call type
     * @return icon resource id
     */
    public static int getIconRes(final CallLogItem.CallLogType callLogType) {
        // A null type throws NullPointerException. FRAUD and SPAM share one drawable. An unlisted
        // type returns 0, which is never a valid resource id, so callers must check for it.
        switch (callLogType) {
            case IDENTIFIED:
                return R.drawable.avatar_id_35_dp;
            case SMART:
                return R.drawable.avatar_smart_32_dp;
            case NORMAL:
                return R.drawable.avatar_default_32_dp;
            case BLOCKED:
                return R.drawable.avatar_blocked_32_dp;
            case FRAUD:
                return R.drawable.avatar_spam_32_dp;
            case SPAM:
                return R.drawable.avatar_spam_32_dp;
            case UNKNOWN_CALLER_BLOCKED:
                return R.drawable.avatar_unknown_block_32_dp;
            default:
                return 0;
        }
    }

    /**
     * Accessibility label for call log icons
     * @param callLogType a call type
     * @return string resource id
     */
    public static int getAccessibilityLabelRes(final CallLogItem.CallLogType callLogType) {
        switch (callLogType) {
            case IDENTIFIED:
                return R.string.acc_identified_icon;
            case SMART:
                return R.string.acc_smart_icon;
            case NORMAL:
                return R.string.acc_normal_icon;
            case BLOCKED:
                return R.string.acc_blocked_icon;
            case FRAUD:
                return R.string.acc_fraud_icon;
            case SPAM:
                return R.string.acc_spam_icon;
            case UNKNOWN_CALLER_BLOCKED:
                return R.string.acc_unknown_caller_blocked_icon;
            default:
                // Any unlisted type falls back to a generic label, so a valid id is always
                // returned.
                return R.string.acc_icon;
        }
    }
}
