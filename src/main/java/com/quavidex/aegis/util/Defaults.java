package com.quavidex.aegis.util;

import org.joda.time.j_2;

public interface Defaults {

    /**
     * Computed once, when the interface is initialized, as eight times the base amount.
     */
    int DEFAULT_CACHE_AGE = j_2.r.j().j() * 8;
}
