/*
 * Dagger factory with no inputs. It shares one factory through getInstance, but get builds a new
 * LocalOverrideFactory on each call.
 */
package app.callerid.override;

public final class ClientFactory implements dagger.internal.Factory<LocalOverrideFactory> {

    /**
     * Returns the shared ClientFactory instance.
     */
    public static ClientFactory getInstance() {
        return ClientFactory.ClientFactoryHolder.INSTANCE;
    }

    public static LocalOverrideFactory createClient() {
        return new LocalOverrideFactory();
    }

    @Override
    public LocalOverrideFactory get() {
        return createClient();
    }

    /**
     * The JVM initializes this nested class on first use only, so INSTANCE is created once and
     * thread-safely.
     */
    private static final class ClientFactoryHolder {

        private static final ClientFactory INSTANCE = new ClientFactory();
    }
}
