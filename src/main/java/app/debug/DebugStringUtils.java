/*
 * Tells whether a string is null or has zero length; whitespace counts as content.
 */
package app.debug;

public class DebugStringUtils {

    public static boolean isNullOrEmpty(String arg) {
        return ((arg == null) || (arg.isEmpty()));
    }
}
