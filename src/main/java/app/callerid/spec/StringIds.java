/*
 * Holds a single int constant named stringId for lookups.
 */
package app.callerid.spec;

public final class StringIds {
    public static final int stringId = 2131886080;
}
