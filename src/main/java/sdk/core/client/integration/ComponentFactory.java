package sdk.core.client.integration;

import android.app.Application;

import app.api.config.ComponentProvider;

/**
 * What the application hands to the screen component: the application itself and the provider of
 * the client info (endpoints, credentials, session) that the caller-ID SDK reads.
 */
public final class ComponentFactory {
    private final Application application;
    private final ComponentProvider componentProvider;

    public ComponentFactory(Application application, ComponentProvider componentProvider) {
        this.application = application;
        this.componentProvider = componentProvider;
    }

    public Application getApplication() {
        return application;
    }

    public ComponentProvider getComponentProvider() {
        return componentProvider;
    }
}
