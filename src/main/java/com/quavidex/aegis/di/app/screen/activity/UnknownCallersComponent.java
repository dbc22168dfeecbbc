package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.ncb.UnknownCallersActivity;

public interface UnknownCallersComponent extends BaseInjector {

    interface Builder {
        /**
         * Needs the four arguments shared by the other four-argument builders, even though it
         * injects a single activity.
         */
        UnknownCallersComponent build(c.d.c.a.j.a cacheFactory,
                                      c.d.c.b.b.a dataModule,
                                      c.d.c.c.e.m_2 repostModule,
                                      c.d.c.a.j.h_2 performanceReporterFactory);
    }

    void injectUnknownCallersActivity(UnknownCallersActivity unknownCallersActivity);
}
