/*
 * Reads a version string from the default shared preferences through a statically assigned
 * context. getVersion returns an empty string until appContext is set, and also when nothing is
 * stored under versionKey.
 */
package app.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DebugHeadlessPrefs {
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
