/*
 * Exposes one int counter kept in AppSettings; getCount and setCount read and write the
 * force-upgrade dismissed version setting directly.
 */
package com.quavidex.aegis.manager;

import com.quavidex.aegis.preferences.AppSettings;

public class CounterStore {
    private AppSettings settings;

    public CounterStore(AppSettings settings) {
        this.settings = settings;
    }

    public int getCount() {
        return settings.getForceUpgradeDismissedVersion();
    }

    public void setCount(int count) {
        settings.setForceUpgradeDismissedVersion(count);
    }
}
