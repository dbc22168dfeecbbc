package app.telephony

import android.content.res.Resources
import android.os.Build
import java.util.Locale

/**
 * Obtains the locale of the device
 */
object DeviceLocale {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getLocale(): Locale {
        // From API 24 the first entry of the locale list is used. System resources give the device
        // locale, not the app's.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0]
        } else {
            Resources.getSystem().configuration.locale
        }
    }

    /**
     * Same locale as getLocale(), under the name some callers use.
     */
    @JvmStatic
    fun getCurrentLocale(): Locale = getLocale()

}
