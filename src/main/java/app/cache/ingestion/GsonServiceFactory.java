/*
 * Builds a new CallEventMapper around the Gson from gsonProvider on every get call; newInstance
 * does the same step for a caller that already holds a Gson.
 */
package app.cache.ingestion;

import com.google.gson.Gson;

public final class GsonServiceFactory implements dagger.internal.Factory<CallEventMapper> {

    private final javax.inject.Provider<Gson> gsonProvider;

    public GsonServiceFactory(javax.inject.Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    public static GsonServiceFactory create(javax.inject.Provider<Gson> gsonProvider) {
        return new GsonServiceFactory(gsonProvider);
    }

    public static CallEventMapper newInstance(Gson gsonProvider) {
        return new CallEventMapper(gsonProvider);
    }

    @Override
    public CallEventMapper get() {
        return newInstance(this.gsonProvider.get());
    }
}
