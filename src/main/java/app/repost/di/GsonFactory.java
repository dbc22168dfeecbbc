/*
 * Supplies the Gson built by GsonModule, calling provideGson on every get() with no caching here.
 * A null result throws from checkNotNullFromProvides before any consumer receives it.
 */
package app.repost.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
    private final GsonModule module;

    public GsonFactory(GsonModule module) {
        this.module = module;
    }

    public static GsonFactory create(GsonModule module) {
        return new GsonFactory(module);
    }

    @Override
    public Gson get() {
        return provideInstance(module);
    }

    public static Gson provideInstance(GsonModule module) {
        Gson gson = module.provideGson();
        Preconditions.checkNotNullFromProvides(gson);
        return gson;
    }
}
