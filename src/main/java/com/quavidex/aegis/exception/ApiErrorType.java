/*
 * Maps numeric error codes to error kinds. The first seven kinds use standard HTTP status codes
 * and the rest use app-defined codes from 1000 upward. A static map built from every constant
 * gives get an exact match, and unknown codes fall back by range.
 */
package com.quavidex.aegis.exception;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public enum ApiErrorType {
    TIMEOUT(HttpURLConnection.HTTP_CLIENT_TIMEOUT),
    BAD_REQUEST(HttpURLConnection.HTTP_BAD_REQUEST),
    UNAUTHORIZED(HttpURLConnection.HTTP_UNAUTHORIZED),
    FORBIDDEN(HttpURLConnection.HTTP_FORBIDDEN),
    NOT_FOUND(HttpURLConnection.HTTP_NOT_FOUND),
    SYSTEM_ERROR(HttpURLConnection.HTTP_INTERNAL_ERROR),
    HTTP_UNAVAILABLE(HttpURLConnection.HTTP_UNAVAILABLE),
    UNKNOWN_ERROR(1000),
    NETWORK_ERROR(1001),
    UNAUTHORIZED_REMOVAL(1003),
    INCORRECT_ACCOUNT_UPGRADE(1004),
    IMPOSSIBLE_ERROR(1002),
    NETWORK_UNAVAILABLE_ERROR(4999),
    VOICEMAIL_PROVISIONING_FAILURE(5001),
    SNAP_FAILURE(5002),
    AIRPLANE_MODE_FAILURE(5003),
    WIFI_ONLY_FAILURE(5004),
    VPN_FAILURE(5005);

    /**
     * Filled by the static block, which runs after all constants exist; every code is distinct, so
     * no entry overwrites another.
     */
    private static final Map<Integer, ApiErrorType> lookup = new HashMap<>();
    private final int errorCodeCode;

    static {
        for (ApiErrorType e : ApiErrorType.values()) {
            lookup.put(e.getErrorCodeCode(), e);
        }
    }

    ApiErrorType(int errorCodeCode) {
        this.errorCodeCode = errorCodeCode;
    }

    /**
     * Unknown codes are logged, then classed by range: 418 gives BAD_REQUEST, 502 gives
     * SYSTEM_ERROR, and 302 or -1 gives UNKNOWN_ERROR. A listed code such as 503 returns
     * HTTP_UNAVAILABLE directly.
     */
    public static ApiErrorType get(int code) {
        if (lookup.containsKey(code)) {
            return lookup.get(code);
        } else {
            Timber.e(new UnsupportedOperationException(), "Unrecognized Http Status code: %d", code);
            if (code >= 400 && code < 500) {
                return BAD_REQUEST;
            } else if (code >= 500 && code < 600) {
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
