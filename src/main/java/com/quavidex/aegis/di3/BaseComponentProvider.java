/*
 * Lets a holder expose its component, typed as any BaseInjector subtype.
 */
package com.quavidex.aegis.di3;

import com.quavidex.aegis.di.app.screen.activity.BaseInjector;

public interface BaseComponentProvider<T extends BaseInjector> {
    T getComponent();
}
