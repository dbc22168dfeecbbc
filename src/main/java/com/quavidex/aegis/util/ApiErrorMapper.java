/*
 * Maps a failure from an API call to an ApiErrorType and picks the Android settings screen that
 * fits that type. getErrorType checks the throwable in a fixed order, and it also asks the
 * ConnectionMonitor for the device's airplane-mode and online state. Because of that, the same
 * exception can map to different types depending on the device state at the time of the call.
 * resolveErrorType layers the ApiException's own type on top, as a fallback when nothing more
 * specific was found.
 */
package com.quavidex.aegis.util;

import android.os.Build;
import android.provider.Settings;

import com.quavidex.aegis.exception.AirplaneModeException;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.aegis.exception.ApiErrorProvider;
import com.quavidex.aegis.exception.SnapException;
import com.quavidex.aegis.exception.VPNException;
import com.quavidex.aegis.model.error.ApiException;
import com.quavidex.api.exception.RetrofitException;

public class ApiErrorMapper {
    /**
     * Live device state source; queried on every getErrorType call, never cached.
     */
    private final ConnectionMonitor networkChecker;


    public ApiErrorMapper(ConnectionMonitor connectionMonitor) {
        this.networkChecker = connectionMonitor;
    }

    /**
     * Airplane and VPN failures open their own settings screens; every other type opens a data
     * screen, which depends on the API level.
     */
    public static String getSettingsAction(ApiErrorType errorType) {
        if (errorType == ApiErrorType.AIRPLANE_MODE_FAILURE) {
            return Settings.ACTION_AIRPLANE_MODE_SETTINGS;
        }

        if (errorType == ApiErrorType.VPN_FAILURE) {
            return Settings.ACTION_VPN_SETTINGS;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Settings.ACTION_DATA_USAGE_SETTINGS;
        }

        return Settings.ACTION_DATA_ROAMING_SETTINGS;
    }

    ApiErrorType toErrorType(int code) {
        return ApiErrorType.get(code);
    }

    /**
     * The throwable is checked first; the exception's own type is used only when that check yields
     * UNKNOWN_ERROR and the type is non-null.
     */
    public ApiErrorType resolveErrorType(ApiException exception, Throwable error) {
        ApiErrorType type = getErrorType(error);
        if (type == ApiErrorType.UNKNOWN_ERROR && exception.getErrorType() != null) {
            type = exception.getErrorType();
        }
        return type;
    }

    public ApiErrorType getErrorType(Throwable error) {
        ApiErrorType type = ApiErrorType.UNKNOWN_ERROR;
        // Airplane mode comes first, so while it is on, every error maps to AIRPLANE_MODE_FAILURE,
        // even one that carries its own type.
        if (error instanceof AirplaneModeException || networkChecker.isAirplaneModeOn()) {
            type = ApiErrorType.AIRPLANE_MODE_FAILURE;
        } else if (error instanceof ApiErrorProvider) {
            type = ((ApiErrorProvider) error).getErrorType();
        } else if (error instanceof SnapException) {
            type = ApiErrorType.SNAP_FAILURE;
        } else if (error instanceof SocketFactoryException) {
            type = ApiErrorType.WIFI_ONLY_FAILURE;
        } else if (error instanceof VPNException) {
            type = ApiErrorType.VPN_FAILURE;
        } else if (error instanceof RetrofitException) {
            RetrofitException retrofitError = ((RetrofitException) error);
            switch (retrofitError.getKind()) {
                case NETWORK:
                case OFFLINE:
                    // Network and offline failures split on isOnline, not on the exception.
                    type = networkChecker.isOnline() ? ApiErrorType.NETWORK_ERROR : ApiErrorType.NETWORK_UNAVAILABLE_ERROR;
                    break;
                // UNEXPECTED deliberately leaves the type at UNKNOWN_ERROR, which lets
                // resolveErrorType fall back to the ApiException's type.
                case UNEXPECTED:
                    // keep unknown error
                    break;
                // Other kinds map the request's code through ApiErrorType.get. With no request
                // there is no code, so IMPOSSIBLE_ERROR is used.
                default:
                    type = retrofitError.getRequest() != null
                            ? toErrorType(retrofitError.getRequest().code())
                            : ApiErrorType.IMPOSSIBLE_ERROR;
            }
        }
        return type;
    }
}
