package com.quavidex.aegis.di.app;

import android.app.Application;
import android.content.Context;

import com.quavidex.aegis.HiyaApplication;
import com.quavidex.aegis.di.app.screen.ScreenComponent;

public interface AppComponent {
    interface Builder {
        /**
         * Takes the Application and a Context as two separate arguments.
         */
        AppComponent build (Application application,
                            Context context);
    }

    ScreenComponent.Builder getScreenBuilder();
    /**
     * Accepts only HiyaApplication, not a plain Application.
     */
    void inject(HiyaApplication hiyaApplication);
}
