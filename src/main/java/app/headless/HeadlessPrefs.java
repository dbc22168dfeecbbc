/*
 * Reads a version string from the default shared preferences of a statically set context. It
 * returns an empty string until appContext is assigned, or when no value is stored under
 * versionKey.
 */
package app.headless;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class HeadlessPrefs {
    public static String versionKey = "HEADLESS_AAR_VERSION_KEY";
    public static Context appContext;

    public static String getVersion() {
        String version = "";

        if (appContext == null) {
            return version;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        version = preferences.getString(versionKey, "");

        return version;
    }
}
