package com.quavidex.aegis.util;

import java.util.Objects;

/**
 * Helpers for the Rx function classes of this package.
 */
public final class RxUtils {

    private RxUtils() { }

    /**
     * The identity function never takes null, so a null value fails here.
     */
    public static void identity(Object obj) {
        Objects.requireNonNull(obj);
    }
}
