/*
 * Static setters for BlockedContactDetailFragment, each writing one argument straight into the
 * matching package-visible field (presenter, view model factory, preferences) with no checks.
 */
package com.quavidex.aegis.ui.contactdetails;

import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.ui.common.ComponentFactory;

public final class BlockedContactDetailFragment_MembersInjector {
    public static void injectPresenter(BlockedContactDetailFragment instance,
            ContactDetailPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectViewModelFactory(BlockedContactDetailFragment instance,
            ComponentFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectManager(BlockedContactDetailFragment instance, AegisPreferences manager) {
        instance.manager = manager;
    }
}
