/*
 * Supplies a new LineParser on every get; the factory itself has no state and is a single instance
 * that the holder class creates the first time getInstance is called.
 */
package app.cache.ingestion;

public final class EmptyServiceFactory implements dagger.internal.Factory<LineParser> {


    private static final class Holder {
        private static final EmptyServiceFactory INSTANCE = new EmptyServiceFactory();
    }

    public static EmptyServiceFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static LineParser create() {
        return new LineParser();
    }

    @Override
    public LineParser get() {
        return create();
    }
}
