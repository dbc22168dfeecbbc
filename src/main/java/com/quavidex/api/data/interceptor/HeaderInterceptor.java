/*
 * Rebuilds each outgoing request with a fresh request id, a locale-derived language and country,
 * device and OS strings, a sequence id and the current epoch-millisecond time, then proceeds with
 * it. Entries from the injected header map are written last, and header() replaces existing
 * values. So a provider value wins over any header of the same name set earlier, such as
 * Accept-Language.
 */
package com.quavidex.api.data.interceptor;

import android.os.Build;

import app.api.config.StringMapSource;
import app.telephony.DeviceLocale;
import app.telephony.OperatorUtils;

import com.google.common.base.CharMatcher;
import com.google.common.base.Strings;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class HeaderInterceptor implements Interceptor {

    private final StringMapSource headersProvider;

    public HeaderInterceptor(StringMapSource headersProvider) {
        this.headersProvider = headersProvider;
    }

    /**
     * Joins maker and model with a slash; with no maker only the model is used, and if that is
     * null the header is skipped.
     */
    private String deviceInfo() {
        if (Build.MANUFACTURER != null) {
            return Build.MANUFACTURER + "/" + Build.MODEL;
        } else {
            return Build.MODEL;
        }
    }

    /**
     * The SDK level follows "Android" directly, so level 33 with incremental build "abc" gives
     * "Android33/abc".
     */
    private String osInfo() {
         return "Android" + Build.VERSION.SDK_INT + "/" + Build.VERSION.INCREMENTAL;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // Request customization: add request headers
        Request.Builder requestBuilder = original.newBuilder();

        requestBuilder.header("X-Hiya-Request-Id", UUID.randomUUID().toString());
        Locale locale = DeviceLocale.getLocale();

        String translation;
        // A language code that is not all ASCII goes through normalizeAscii; an empty code counts
        // as all ASCII and is sent empty.
        if (CharMatcher.ascii().matchesAllOf(locale.getLanguage())) {
            translation = locale.getLanguage();
        } else {
            translation = OperatorUtils.normalizeAscii(locale.getLanguage());
        }
        requestBuilder.header("Accept-Language", translation);

        requestBuilder.header("X-Hiya-Country-Code", CharMatcher.ascii().matchesAllOf(locale.getCountry())
                ? locale.getCountry() : OperatorUtils.normalizeAscii(locale.getCountry()));
        if (!Strings.isNullOrEmpty(deviceInfo())) {
            requestBuilder.header("X-Hiya-Device-Info", deviceInfo());
        }

        requestBuilder.header("X-Hiya-Os-Info", osInfo());
        requestBuilder.header("X-Hiya-Device-Locale", translation);

        // addHeader appends, so a value already on the original request is kept alongside the new
        // one.
        requestBuilder.addHeader("x-seq_id", UUID.randomUUID().toString());
        requestBuilder.addHeader("X-Hiya-Date", String.valueOf(System.currentTimeMillis()));

        if (headersProvider.getValues() != null) {
            Set<Map.Entry<String, String>> set = headersProvider.getValues().entrySet();
            for (Map.Entry<String, String> entry : set) {
                requestBuilder.header(entry.getKey(), entry.getValue());
            }
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
