package com.quavidex.common.phone.java;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.quavidex.common.phone.v1_1.java.LineType;

public class LineTypeMapper {
    /**
     * Converts a libphonenumber number type
     * to the internal phone line type representation.
     *
     * @param cType Phone line type to convert.
     * @return The equivalent enum for phone line type.
     */
    public static LineType toLineType(PhoneNumberUtil.PhoneNumberType cType) {
        // Types without a LineType of their own collapse to OTHER, and any unlisted type falls to
        // UNKNOWN. A null argument throws NullPointerException.
        switch (cType) {
            case SHARED_COST:
            case UAN:
            case PERSONAL_NUMBER:
            case PAGER:
            case VOICEMAIL:
                return LineType.OTHER;
            case FIXED_LINE:
                return LineType.FIXED;
            case MOBILE:
                return LineType.MOBILE;
            case FIXED_LINE_OR_MOBILE:
                return LineType.FIXED_OR_MOBILE;
            case TOLL_FREE:
                return LineType.TOLL_FREE;
            case PREMIUM_RATE:
                return LineType.PREMIUM;
            case VOIP:
                return LineType.VOIP;
            default:
                return LineType.UNKNOWN;

        }
    }
}
