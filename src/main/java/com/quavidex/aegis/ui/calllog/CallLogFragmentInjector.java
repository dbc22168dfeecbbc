/*
 * Static setters that assign the fragment's package-private dependency fields directly; they must
 * run before onAttach creates view models from viewModelFactory and before onCreate uses
 * countProviderFactory.
 */
package com.quavidex.aegis.ui.calllog;

import com.quavidex.aegis.ui.common.ComponentFactory;
import com.quavidex.aegis.ui.common.tier.TierProviderFactory;

public final class CallLogFragmentInjector {

    public static void injectPresenter(CallLogFragment fragment, CallLogPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectAdapterFactory(CallLogFragment fragment, ComponentFactory adapterFactory) {
        fragment.adapterFactory = adapterFactory;
    }

    public static void injectViewModelFactory(CallLogFragment fragment, androidx.lifecycle.ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void injectCountProviderFactory(CallLogFragment fragment, TierProviderFactory countProvider){
        fragment.countProviderFactory = countProvider;
    }
}
