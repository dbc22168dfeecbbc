/*
 * Defines a shared cache-age default measured in seconds.
 */
package com.quavidex.aegis.util;

import org.joda.time.Hours;

public interface Defaults {

    /**
     * 8 × 3600 = 28800.
     */
    int DEFAULT_CACHE_AGE = Hours.ONE.toStandardSeconds().getSeconds() * 8;
}
