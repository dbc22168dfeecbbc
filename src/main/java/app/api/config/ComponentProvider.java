/*
 * Supplies the components the API layer needs. Five getters have defaults that build a new object
 * from com.quavidex.api.data.defaults on every call, so repeated calls never share an instance.
 * getConfig and getCredentials have no default, so every implementer must supply them.
 */
package app.api.config;

import com.quavidex.api.data.defaults.EmptyIdInfo;

public interface ComponentProvider {

    default SessionSource getSession() {
        return new com.quavidex.api.data.defaults.DefaultLocaleProvider();
    }

    default UserIdentity getIdentity() {
        return new EmptyIdInfo();
    }

    default com.quavidex.api.data.SelectInfoCallback getDataStore() {
        return new com.quavidex.api.data.defaults.NoOpEventSink();
    }

    default IntValueSource getFeatures() {
        return new com.quavidex.api.data.defaults.DefaultRetryPolicy();
    }

    default FeatureSource getSettings() {
        return new com.quavidex.api.data.defaults.EmptyFlagProvider();
    }

    ProductInfoProvider getConfig();

    ApiConfig getCredentials();
}
