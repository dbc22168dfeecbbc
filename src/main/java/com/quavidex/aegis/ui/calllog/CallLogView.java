/*
 * Contract the presenter uses to push loading and data states to the fragment. empty() returns a
 * no-op version whose getContext gives null, which the fragment hands to the presenter on detach
 * so late callbacks do nothing.
 */
package com.quavidex.aegis.ui.calllog;

import android.content.Context;

import com.quavidex.aegis.model.CallLogAdapterItem;

import java.util.List;
import java.util.Map;

/**
 * Provides methods to update the call log view
 */
public interface CallLogView {

    void hideLoadingDialog();

    void onRefreshRequested();

    void setRefreshing(boolean refreshing);

    Context getContext();

    void onFilteredItemsLoaded(Map<CallLogPresenter.CallLogFilterType, List<CallLogAdapterItem>> items);

    /**
     * Returns empty implementation of the contract.
     */
    static CallLogView empty() {

        return new CallLogView() {

            @Override
            public void hideLoadingDialog() {
            }

            @Override
            public void onRefreshRequested() {
            }

            @Override
            public void setRefreshing(boolean refreshing) {
            }

            @Override
            public Context getContext() {
                return null;
            }

            @Override
            public void onFilteredItemsLoaded(Map<CallLogPresenter.CallLogFilterType, List<CallLogAdapterItem>> items) {

            }
        };
    }
}
