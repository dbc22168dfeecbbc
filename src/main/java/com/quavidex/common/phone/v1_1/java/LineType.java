package com.quavidex.common.phone.v1_1.java;

/**
 * Internal phone line type, as produced by {@link com.quavidex.common.phone.java.LineTypeMapper}.
 */
public enum LineType {
    FIXED,
    MOBILE,
    FIXED_OR_MOBILE,
    TOLL_FREE,
    PREMIUM,
    VOIP,
    OTHER,
    UNKNOWN
}
