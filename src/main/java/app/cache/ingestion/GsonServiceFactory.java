package app.cache.ingestion;

import com.google.gson.Gson;

public final class GsonServiceFactory implements d.b.b_2<CallEventMapper> {

    private final f.a.a<Gson> gsonProvider;

    public GsonServiceFactory(f.a.a<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    public static GsonServiceFactory create(f.a.a<Gson> gsonProvider) {
        return new GsonServiceFactory(gsonProvider);
    }

    public static CallEventMapper newInstance(Gson gsonProvider) {
        return new CallEventMapper(gsonProvider);
    }

    @Override
    public CallEventMapper get() {
        // A new CallEventMapper is built per get(), around whichever Gson the provider returns at
        // that moment.
        return newInstance(this.gsonProvider.get());
    }
}
