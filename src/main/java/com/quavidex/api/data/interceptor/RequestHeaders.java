/*
 * Supplies a new header map on every getValues call, gathered from product data, user identifiers,
 * session data, carrier codes, a country resolver and the default time zone. Optional values that
 * are null or empty, and absent Optionals, are left out of the map. Nothing is cached between
 * calls, so each call reflects the sources' current values. An interceptor using this as its
 * StringMapSource, like HeaderInterceptor, writes these entries over its own headers.
 */
package com.quavidex.api.data.interceptor;

import android.content.Context;

import app.api.config.ProductInfoProvider;
import app.api.config.SessionSource;
import app.api.config.StringMapSource;
import app.api.config.UserIdentity;
import app.prefs.TokenStorage;
import app.telephony.OperatorUtils;

import com.google.common.base.CharMatcher;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.quavidex.api.data.dao.CountryCodeResolver;

import java.util.HashMap;
import java.util.TimeZone;

public class RequestHeaders implements StringMapSource {
    private final Context context;
    private final SessionSource productInfo;
    private final ProductInfoProvider appInfo;
    private final UserIdentity userIds;

    private final CountryCodeResolver countryProvider;
    private final TokenStorage userPhoneProvider;

    public RequestHeaders(Context context, SessionSource productInfo,
                          ProductInfoProvider appInfo, UserIdentity userIds,
                          CountryCodeResolver countryProvider,
                          TokenStorage userPhoneProvider) {
        this.context = context;
        this.productInfo = productInfo;
        this.appInfo = appInfo;
        this.userIds = userIds;
        this.countryProvider = countryProvider;
        this.userPhoneProvider = userPhoneProvider;
    }

    @Override
    public HashMap<String, String> getValues() {
        // Fails with IllegalStateException before any header is built when the product name is
        // null; an empty name passes but is not sent.
        Preconditions.checkState(appInfo.getProductName() != null);

        HashMap<String, String> headers = new HashMap<>();
        if (!appInfo.getProductName().isEmpty())
            headers.put("X-Hiya-Product-Name", appInfo.getProductName());
        // The version is put unchecked, so a null or empty version still becomes a map entry.
        headers.put("X-Hiya-Product-Version", appInfo.getProductVersion());

        String versionCode = appInfo.getProductVersionCode();
        if (!Strings.isNullOrEmpty(versionCode))
            headers.put("X-Hiya-Product-Version-Code", versionCode);

        String subproductName = appInfo.getSubproductName();
        if (!Strings.isNullOrEmpty(subproductName))
            headers.put("X-Hiya-Subproduct-Name", subproductName);
        String externalVersion = appInfo.getExternalVersion();
        if (!Strings.isNullOrEmpty(externalVersion))
            headers.put("X-Hiya-External-Version", externalVersion);

        if (!Strings.isNullOrEmpty(userIds.getDeviceId()))
            headers.put("X-Hiya-Account-User-ID", userIds.getDeviceId());
        String installationUserId = userIds.getUserId();
        if (!Strings.isNullOrEmpty(installationUserId))
            headers.put("X-Hiya-Installation-User-ID", installationUserId);
        String deviceUserId = userIds.getRegion();
        if (!Strings.isNullOrEmpty(deviceUserId))
            headers.put("X-Hiya-Device-User-ID", deviceUserId);
        // The session key is preferred; the phone number from TokenStorage is used only when the
        // key is null or empty. If both are empty, the header is omitted.
        String phoneNumber = productInfo.getSessionKey();

        if (Strings.isNullOrEmpty(phoneNumber)) {
            phoneNumber = userPhoneProvider.getPhoneNumber();
        }
        if (!Strings.isNullOrEmpty(phoneNumber))
            headers.put("X-Hiya-User-Phone-Number", phoneNumber);

        String obfuscatedPhones = productInfo.getOptionalSessionId();
        if (!Strings.isNullOrEmpty(obfuscatedPhones))
            headers.put("X-Hiya-Obfuscated-User-Phones", obfuscatedPhones);

        // Carrier codes come as Guava Optionals read through the Context; an absent value adds no
        // header.
        Optional<String> currentCarrier = OperatorUtils.getNetworkOperatorCode(context);
        if (currentCarrier.isPresent()) {
            headers.put("X-Hiya-Current-Carrier-ID", currentCarrier.get());
        }

        Optional<String> simCarrier = OperatorUtils.getSimOperatorCode(context);
        if (simCarrier.isPresent()) {
            headers.put("X-Hiya-Sim-Carrier-ID", simCarrier.get());
        }

        String advertisingId = userIds.getAccessToken();
        if (!Strings.isNullOrEmpty(advertisingId))
            headers.put("X-Hiya-Advertising-ID", advertisingId);
        // Put under Accept-Language, so when present it replaces the locale language that
        // HeaderInterceptor sets.
        String languageVal = productInfo.getSessionId();
        if (!Strings.isNullOrEmpty(languageVal))
            headers.put("Accept-Language", languageVal);

        String countryCode = countryProvider.getCountryCode();
        if (!Strings.isNullOrEmpty(countryCode)) {
            // Non-ASCII country codes are normalized before being sent as a header value
            if (!CharMatcher.ascii().matchesAllOf(countryCode)) {
                countryCode = OperatorUtils.normalizeAscii(countryCode);
            }
            headers.put("X-Hiya-Country-Code", countryCode);
        }

        String samsungSalesCode = appInfo.getSamsungSalesCode();
        if (!Strings.isNullOrEmpty(samsungSalesCode))
            headers.put("X-Hiya-Samsung-Sales-Code", samsungSalesCode);

        // The offset is taken for the current instant, so daylight saving is included, and it is
        // converted from milliseconds; a zone five hours behind UTC gives "-18000".
        headers.put("X-Hiya-User-TZ-Offset-Seconds", String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000));

        String aarVersion = appInfo.getAarVersion();
        if (!Strings.isNullOrEmpty(aarVersion)) {
            headers.put("X-Hiya-Product-AAR-Version", aarVersion);
        }

        return headers;
    }
}
