/*
 * Static setters that fill the fragment's adapter factory and presenter fields; both are read in
 * onCreateView and onActivityCreated, so they must be set before then.
 */
package com.quavidex.aegis.ui.submitreport;

import com.quavidex.aegis.ui.common.ComponentFactory;

public final class SpamCategoryFragmentInjector {
    public static void setPresenterFactory(final SpamCategoryFragment spamCategoryFragment, final ComponentFactory presenterFactory) {
        spamCategoryFragment.presenterFactory = presenterFactory;
    }
    
    public static void setPresenter(final SpamCategoryFragment spamCategoryFragment, final CategoryPresenter presenter) {
        spamCategoryFragment.presenter = presenter;
    }
}
