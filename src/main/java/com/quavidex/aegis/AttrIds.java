/*
 * Holds two fixed integer arrays of attribute ids for shared lookup.
 */
package com.quavidex.aegis;

public final class AttrIds {

    public static final int[] cameraAttrs = {2130969036, 2130969037, 2130969038};

    public static final int[] toolbarAttrs = {2130969571};
}
