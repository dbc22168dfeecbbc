/*
 * Tells whether a string is null or has zero length; whitespace counts as content.
 */
package app.headless;

public class HeadlessStringUtils {

    public static boolean isNullOrEmpty(String arg) {
        return ((arg == null) || (arg.isEmpty()));
    }
}
