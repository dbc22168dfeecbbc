/*
 * Holds a single int constant named layoutId for lookups.
 */
package app.callerid.spec;

public final class LayoutIds {
    public static final int layoutId = 2130903040;
}
