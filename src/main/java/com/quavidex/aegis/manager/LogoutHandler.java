package com.quavidex.aegis.manager;

import com.quavidex.aegis.repository.preferences.PreferenceStore;
import com.quavidex.api.data.dao.AuthTokenDao;

public class LogoutHandler {
    private AuthTokenDao database;
    private PreferenceStore localStore;

    public LogoutHandler(PreferenceStore localStore, AuthTokenDao database) {
        this.localStore = localStore;
        this.database = database;
    }

    public void logout() {
        localStore.resetAll();
        // Must run after resetAll, or the reset would clear the marketing flag again.
        localStore.setShouldShowMarketing(true);
        database.clearSavedToken();
    }
}
