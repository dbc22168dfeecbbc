/*
 * Supplies a new CallerIdMapper on every get; the factory has no fields, so getInstance hands out
 * one shared instance that the holder class creates on first use.
 */
package app.cache.ingestion;

public final class CallerIdMapperFactory implements dagger.internal.Factory<CallerIdMapper> {

    private static final class Holder {
        private static final CallerIdMapperFactory INSTANCE = new CallerIdMapperFactory();
    }

    public static CallerIdMapperFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static CallerIdMapper create() {
        return new CallerIdMapper();
    }

    @Override
    public CallerIdMapper get() {
        return create();
    }
}
