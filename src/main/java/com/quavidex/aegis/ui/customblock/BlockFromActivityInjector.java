/*
 * Assigns BlockFromActivity's dependencies by writing its package-private fields directly, one
 * static method per field. Both must run before those fields are read.
 */
package com.quavidex.aegis.ui.customblock;

import androidx.lifecycle.ViewModelProvider;

import com.quavidex.aegis.ui.common.ComponentFactory;

public final class BlockFromActivityInjector {

    public static void injectPresenter(BlockFromActivity blockFromActivity, ComponentFactory presenter) {
        blockFromActivity.presenter = presenter;
    }

    public static void injectViewModelFactory(BlockFromActivity blockFromActivity, ViewModelProvider.Factory viewModelFactory) {
        blockFromActivity.viewModelFactory = viewModelFactory;
    }
}
