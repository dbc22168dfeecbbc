/*
 * Static setters for the fragment's presenter, preferences and view model factory fields. The
 * factory must be set before onCreate builds the view model, and the presenter before onCreateView
 * attaches to it.
 */
package com.quavidex.aegis.ui.submitreport;

import androidx.lifecycle.ViewModelProvider;

import com.quavidex.aegis.manager.AegisPreferences;

public final class SubmitReportFragmentInjector {
    public static void setPresenter(final SubmitReportFragment submitReportFragment, final SubmitReportPresenter presenter) {
        submitReportFragment.presenter = presenter;
    }
    
    public static void setPhoneStore(final SubmitReportFragment submitReportFragment, final AegisPreferences phoneStore) {
        submitReportFragment.phoneStore = phoneStore;
    }
    
    public static void setViewModelFactory(final SubmitReportFragment submitReportFragment, final ViewModelProvider.Factory viewModelFactory) {
        submitReportFragment.viewModelFactory = viewModelFactory;
    }
}
