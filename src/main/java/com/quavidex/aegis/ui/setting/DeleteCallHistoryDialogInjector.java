/*
 * Static setters that assign the dialog's package-private dependency fields from outside the
 * class; each stores the given instance unchanged. All three must run before the delete button is
 * used, because its click path reads the error handler, the call log manager and the preferences
 * fields.
 */
package com.quavidex.aegis.ui.setting;

import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.CallLogManager;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;

public final class DeleteCallHistoryDialogInjector {
    public static void setCallHistoryManager(final DeleteCallHistoryDialog deleteCallHistoryDialog, final CallLogManager callHistoryManager) {
        deleteCallHistoryDialog.callHistoryManager = callHistoryManager;
    }
    
    public static void setPresenter(final DeleteCallHistoryDialog deleteCallHistoryDialog, final ApiErrorHandler presenter) {
        deleteCallHistoryDialog.presenter = presenter;
    }
    
    public static void setPhoneStore(final DeleteCallHistoryDialog deleteCallHistoryDialog, final AegisPreferences phoneStore) {
        deleteCallHistoryDialog.phoneStore = phoneStore;
    }
}
