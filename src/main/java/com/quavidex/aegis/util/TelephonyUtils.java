/*
 * Normalizes numbers to E.164 and checks whether the network operator the device is on matches the
 * carrier name in the app's resources. Number handling delegates to PhoneNumbers; the carrier
 * check reads the TelephonyManager's operator name on each call.
 */
package com.quavidex.aegis.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.att.callprotect.R;
import com.google.common.base.Strings;

import timber.log.Timber;

public class TelephonyUtils {

    /**
     * Falls back to the original input when no E.164 form can be built, so the result can still be
     * unnormalized.
     */
    public static String normalizeNumber(String number) {
        String phone = PhoneNumbers.toE164(number, "US");
        return !Strings.isNullOrEmpty(phone) ? phone : number;
    }

    private static String getCarrierName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = telephonyManager.getNetworkOperatorName();
        Timber.d("TelephonyUtils --> SIM READY AND LOADED <--    carrier name : %s", carrierName);
        return carrierName;
    }

    /**
     * Exact, case-sensitive comparison of the operator name with the carrier_name string resource;
     * a null operator name never matches.
     */
    public static boolean isCarrierMatch(Context context) {
        String networkCarrierName = getCarrierName(context);
        String applicationCarrierName = context.getString(R.string.carrier_name);
        return networkCarrierName != null && networkCarrierName.equals(applicationCarrierName);
    }


}
