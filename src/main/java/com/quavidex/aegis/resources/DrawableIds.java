/*
 * Two public compile-time int constants, icon and iconAlt, for drawable references.
 */
package com.quavidex.aegis.resources;

public final class DrawableIds {
    public static final int icon = 2131230823;
    public static final int iconAlt = 2131230824;
}
