/*
 * Like BaseComponentProvider, but the component must be a PreferenceInjector.
 */
package com.quavidex.aegis.di3;

import com.quavidex.aegis.di.app.screen.activity.PreferenceInjector;

public interface SubComponentProvider<T extends PreferenceInjector> {
    T getComponent();
}
