package app.repost.di;

import com.google.gson.Gson;

import d.b.b_2;
import d.b.d_2;

public final class GsonFactory implements b_2<Gson> {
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

    /**
     * The module is asked again on every call, so the component's four uploaders cause four
     * provideGson() calls.
     */
    public static Gson provideInstance(GsonModule module) {
        Gson gson = module.provideGson();
        d_2.d(gson);
        return gson;
    }
}
