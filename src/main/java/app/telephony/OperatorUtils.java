/*
 * Helpers for telephony strings: reducing text to ASCII, and putting a slash after the MCC in
 * operator codes from TelephonyManager. Both operator lookups follow the same path: check the
 * context, fetch TelephonyManager, then hand the reported code to formatOperatorCode.
 */
package app.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.text.Normalizer;

public class OperatorUtils {
    /**
     * NFD splits accented letters into a base letter plus combining marks, and the regex then
     * drops everything outside ASCII, so "Café" becomes "Cafe". Characters with no ASCII base,
     * such as CJK, vanish entirely, and a null value throws NullPointerException.
     */
    public static String normalizeAscii(String value) {
        final String decomposition = Normalizer.normalize(value, Normalizer.Form.NFD);
        return decomposition.replaceAll("[^\\p{ASCII}]", "");
    }

    // Inserts a slash after the three-digit MCC, e.g. "310260" becomes "310/260".
    public static Optional<String> formatOperatorCode(String mnc) {
        // Only 5- or 6-character codes are formatted, e.g. "31026" becomes "310/26". Null or other
        // lengths give Optional.absent().
        if (mnc != null && (mnc.length() == 5 || mnc.length() == 6)) {
            final StringBuilder mccMncFormatter = new StringBuilder(mnc);
            mccMncFormatter.insert(3, "/");
            return Optional.of(mccMncFormatter.toString());
        }

        return Optional.absent();
    }

    public static Optional<String> getSimOperatorCode(Context context) {
        Preconditions.checkArgument(context != null);
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager or an operator string failing the Strings.isNullOrEmpty check gives Optional.absent().
        if (tm != null && !Strings.isNullOrEmpty(tm.getSimOperator())) {
            return formatOperatorCode(tm.getSimOperator());
        }
        return Optional.absent();
    }

    public static Optional<String> getNetworkOperatorCode(Context context) {
        Preconditions.checkArgument(context != null);
        final TelephonyManager mTM = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Same rules as the SIM lookup. A non-empty code of the wrong length, such as "3102",
        // passes this check, but formatOperatorCode returns absent.
        if (mTM != null && !Strings.isNullOrEmpty(mTM.getNetworkOperator())) {
            return formatOperatorCode(mTM.getNetworkOperator());
        }

        return Optional.absent();
    }
}
