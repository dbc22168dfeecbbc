package app.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.common.base.l_2;
import com.google.common.base.o;
import com.google.common.base.r;

import java.text.Normalizer;

public class OperatorUtils {
    /**
     * NFD splits accented letters into a base letter and combining marks, and the regex drops all
     * non-ASCII characters, so "é" becomes "e".
     */
    public static String normalizeAscii(String value) {
        final String decomposition = Normalizer.normalize(value, Normalizer.Form.NFD);
        return decomposition.replaceAll("[^\\p{ASCII}]", "");
    }

    // Inserts a slash after the three-digit MCC, e.g. "310260" becomes "310/260".
    public static l_2<String> formatOperatorCode(String mnc) {
        // Only 5- or 6-character codes are formatted, e.g. "31026" becomes "310/26". Null or other
        // lengths give l_2.a().
        if (mnc != null && (mnc.length() == 5 || mnc.length() == 6)) {
            final StringBuilder mccMncFormatter = new StringBuilder(mnc);
            mccMncFormatter.insert(3, "/");
            return l_2.e(mccMncFormatter.toString());
        }

        return l_2.a();
    }

    public static l_2<String> getSimOperatorCode(Context context) {
        o.d(context != null);
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager or an operator string failing the r.a check gives l_2.a().
        if (tm != null && !r.a(tm.getSimOperator())) {
            return formatOperatorCode(tm.getSimOperator());
        }
        return l_2.a();
    }

    public static l_2<String> getNetworkOperatorCode(Context context) {
        o.d(context != null);
        final TelephonyManager mTM = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (mTM != null && !r.a(mTM.getNetworkOperator())) {
            return formatOperatorCode(mTM.getNetworkOperator());
        }

        return l_2.a();
    }
}
