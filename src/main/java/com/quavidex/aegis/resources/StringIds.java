/*
 * Two public compile-time int constants, labelOne and labelTwo, for string references.
 */
package com.quavidex.aegis.resources;

public final class StringIds {
    public static final int labelOne = 2131886138;
    public static final int labelTwo = 2131886818;
}
