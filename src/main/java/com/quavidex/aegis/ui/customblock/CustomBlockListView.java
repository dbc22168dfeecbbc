/*
 * Callbacks a presenter uses to push results to the custom block-list screen: loaded contacts,
 * loading state, hiding the loading dialog and a granted permission.
 */
package com.quavidex.aegis.ui.customblock;

import com.google.common.collect.Multimap;
import com.quavidex.aegis.model.SearchResult;

public interface CustomBlockListView {

    void onBlockedContactsLoaded(Multimap<String, SearchResult> contacts);

    @Deprecated
    void setLoading(boolean loading);

    void hideLoadingDialog();

    void onPermissionGranted();

    /**
     * Returns an implementation in which every method does nothing, so calls on it have no effect.
     */
    static CustomBlockListView createEmpty() {
        return new CustomBlockListView() {
            @Override
            public void onBlockedContactsLoaded(Multimap<String, SearchResult> contacts) {
            }

            @Override
            public void setLoading(boolean loading) {

            }

            @Override
            public void hideLoadingDialog() {
            }

            @Override
            public void onPermissionGranted() {
            }
        };
    }
}
