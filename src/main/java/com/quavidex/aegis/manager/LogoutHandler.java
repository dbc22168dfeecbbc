/*
 * Logs out by wiping every stored setting and then turning the marketing flag back on after that
 * wipe, so the flag is the value left in place. Finally, the saved auth token is cleared in the
 * DAO.
 */
package com.quavidex.aegis.manager;

import com.quavidex.aegis.preferences.SharedPrefsAppSettings;
import com.quavidex.api.data.dao.AuthTokenDao;

public class LogoutHandler {
    private AuthTokenDao database;
    private SharedPrefsAppSettings localStore;

    public LogoutHandler(SharedPrefsAppSettings localStore, AuthTokenDao database) {
        this.localStore = localStore;
        this.database = database;
    }

    public void logout() {
        localStore.resetAll();
        localStore.setShouldShowMarketing(true);
        database.clearSavedToken();
    }
}
