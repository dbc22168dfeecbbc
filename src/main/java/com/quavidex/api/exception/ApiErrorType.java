/*
 * Maps numeric status codes to error kinds: the HTTP codes 400, 401, 403, 408 and 500, plus 1000
 * to 1002 for errors outside HTTP. A static `SparseArray` built from the constants gives the
 * reverse lookup used by `get()`. Codes missing from that table fall back to range buckets.
 */
package com.quavidex.api.exception;

import android.util.SparseArray;

import com.quavidex.client.support.logging.Logger;

public enum ApiErrorType {
    TIMEOUT(408),
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    FORBIDDEN(403),
    SYSTEM_ERROR(500),

    UNKNOWN_ERROR(1000),
    NETWORK_ERROR(1001),
    IMPOSSIBLE_ERROR(1002);
    private static final String TAG = ApiErrorType.class.getSimpleName();
    private int errorCodeCode;

    /**
     * reverse lookup table for error codes
     */
    private static final SparseArray<ApiErrorType> lookup = new SparseArray<>();

    static {
        // Enum constants are created before this static block runs, so `values()` is complete here
        // and each constant's code is in the table.
        for (ApiErrorType s : ApiErrorType.values()) {
            lookup.put(s.getErrorCodeCode(), s);
        }
    }

    ApiErrorType(int errorCodeCode) {
        this.errorCodeCode = errorCodeCode;
    }

    public static ApiErrorType get(int i) {

        if (lookup.get(i) != null) {
            return lookup.get(i);
        } else {

            // Any code not in the table is logged before it is bucketed.
            Logger.logException(TAG, new HiyaGenericException(), "Unrecognized Http Status code: %d", i);

            // For example, 404 maps to `BAD_REQUEST`, 503 to `SYSTEM_ERROR`, and 302 or 0 to
            // `UNKNOWN_ERROR`.
            if (i >= 400 && i < 500) {
                return BAD_REQUEST;
            } else if (i >= 500 && i < 600) {
                return SYSTEM_ERROR;
            } else {
                return UNKNOWN_ERROR;
            }

        }
    }

    public int getErrorCodeCode() {
        return errorCodeCode;
    }

}
