package sdk.core.common.app.provider;

import app.api.config.ComponentProvider;

import com.quavidex.client.callerid.job.di.CacheProvider;

/**
 * Implemented by the Application: it hands out the client info provider of the session. The job
 * component asks for it as a CacheProvider, so the same provider answers both.
 */
public interface AppProvider extends CacheProvider {
    ComponentProvider getSession();

    @Override
    default ComponentProvider getClientInfoProvider() {
        return getSession();
    }
}
