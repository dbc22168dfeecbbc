package app.repost.di;

import android.content.Context;

import d.b.b_2;
import d.b.d_2;

public final class ContextFactory implements b_2<Context> {
    private final RepostModule module;

    public ContextFactory(RepostModule module) {
        this.module = module;
    }

    public static ContextFactory create(RepostModule module) {
        return new ContextFactory(module);
    }

    @Override
    public Context get() {
        return provideInstance(module);
    }

    /**
     * Takes the context from RepostModule, not AppModule; the component's contextProvider comes
     * from AppContextFactory instead.
     */
    public static Context provideInstance(RepostModule module) {
        Context context = module.getContext();
        d_2.d(context);
        return context;
    }
}
