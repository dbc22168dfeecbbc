package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.mspromo.MobileSecurityPromoActivity;

public interface MobileSecurityPromoComponent extends BaseInjector {
    interface Builder {
        /**
         * Needs the same four arguments as the other four-argument builders, even though it
         * injects a single activity.
         */
        MobileSecurityPromoComponent build(c.d.c.a.j.a cacheFactory,
                                           c.d.c.b.b.a dataModule,
                                           c.d.c.c.e.m_2 repostModule,
                                           c.d.c.a.j.h_2 performanceReporterFactory);
    }

    void injectMobileSecurityPromoActivity(MobileSecurityPromoActivity mobileSecurityPromoActivity);
}
