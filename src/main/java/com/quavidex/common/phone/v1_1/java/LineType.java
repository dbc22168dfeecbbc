package com.quavidex.common.phone.v1_1.java;

/**
 * Internal phone line type, as produced by {@link com.quavidex.common.phone.java.LineTypeMapper}.
 * id() is the wire value, in the lower-case form of the API's line types ("mobile", "toll_free").
 */
public enum LineType {
    FIXED("fixed"),
    MOBILE("mobile"),
    FIXED_OR_MOBILE("fixed_or_mobile"),
    TOLL_FREE("toll_free"),
    PREMIUM("premium"),
    VOIP("voip"),
    OTHER("other"),
    UNKNOWN("unknown");

    private final String id;

    LineType(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
