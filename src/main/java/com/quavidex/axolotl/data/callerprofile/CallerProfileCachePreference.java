/*
 * Lists the three cache-update network choices, each paired with a lowercase key returned by
 * getType(). The service configuration parcels the enum name, not this key.
 */
package com.quavidex.axolotl.data.callerprofile;

public enum CallerProfileCachePreference {
    UPDATE_NETWORK_TYPE_WIFI_ONLY("update_network_type_wifi_only"),
    UPDATE_NETWORK_TYPE_ANY("update_network_type_any"),
    UPDATE_NETWORK_TYPE_NONE("update_network_type_none");

    private String type;

    CallerProfileCachePreference(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
