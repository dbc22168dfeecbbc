/*
 * Hands out the Context that RepostModule supplies. It asks the module again on every get() and
 * caches nothing. A null from the module fails at once in checkNotNullFromProvides instead of
 * reaching consumers.
 */
package app.repost.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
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

    public static Context provideInstance(RepostModule module) {
        Context context = module.providesContext();
        Preconditions.checkNotNullFromProvides(context);
        return context;
    }
}
