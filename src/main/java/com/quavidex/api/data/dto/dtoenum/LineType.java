/*
 * Maps the lowercase wire strings of a phone line type to enum constants. toString() returns the
 * wire string, so it differs from name().
 */
package com.quavidex.api.data.dto.dtoenum;

import com.google.common.base.Strings;
import com.quavidex.client.support.logging.Logger;

public enum LineType {
    MOBILE("mobile"),
    FIXED("fixed"),
    TOLL_FREE("toll_free"),
    PREMIUM("premium"),
    OTHER("other");

    private String lineType;

    private static final String TAG = LineType.class.getSimpleName();

    LineType(String lineType) {
        this.lineType = lineType;
    }

    @Override
    public String toString() {
        return lineType;
    }

    public static LineType fromString(String value) {
        LineType res = null;

        // Null or empty input returns null without a warning.
        if (!Strings.isNullOrEmpty(value)) {
            for (LineType m : values()) {
                if (m.toString().equals(value)) {
                    res = m;
                    break;
                }
            }

            // Matching is exact and case-sensitive: "toll_free" gives TOLL_FREE, while "TOLL_FREE"
            // logs this warning and returns null.
            if (res == null) {
                Logger.warn(TAG, "Unexpected line type returning null: " + value);
            }
        }

        return res;
    }
}
