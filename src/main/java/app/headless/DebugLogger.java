/*
 * Sends debug messages to Logcat while enabled is true and drops null messages. logForObject uses
 * the argument's simple class name as the tag, so a null argument throws.
 */
package app.headless;

import android.util.Log;

public class DebugLogger {

    private static boolean enabled = true;

    public static void logForObject(Object arg, String debugString) {
        DebugLogger.log(arg.getClass().getSimpleName(), debugString);
    }

    public static void log(String logTag, String debugString) {
        if (DebugLogger.enabled && debugString != null) {
            Log.d(logTag, debugString);
        }
    }
}
