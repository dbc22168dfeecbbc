/*
 * Static setters, one for each injected field of LookupHistoryFragment: lookupManager,
 * adapterFactory, errorHandler and subscriptionManager. Each writes its argument straight into the
 * matching package-private field with no checks, which works because they share the fragment's
 * package.
 */
package com.quavidex.aegis.ui.lookup;

import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.LookupManager;
import com.quavidex.aegis.ui.common.ComponentFactory;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;

public final class LookupHistoryFragmentFieldSetter {
    public static void setLookupManager(LookupHistoryFragment instance, LookupManager lookupManager) {
        instance.lookupManager = lookupManager;
    }

    public static void setAdapterFactory(LookupHistoryFragment instance, ComponentFactory adapterFactory) {
        instance.adapterFactory = adapterFactory;
    }

    public static void setErrorHandler(LookupHistoryFragment instance, ApiErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setSubscriptionManager(LookupHistoryFragment instance, AegisPreferences subscriptionManager) {
        instance.subscriptionManager = subscriptionManager;
    }
}
