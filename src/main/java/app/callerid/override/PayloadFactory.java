/*
 * Dagger factory with no inputs. It shares one factory through getInstance, but get builds a new
 * empty RequestPayload on each call.
 */
package app.callerid.override;

public final class PayloadFactory implements dagger.internal.Factory<RequestPayload> {

    /**
     * Returns the shared PayloadFactory instance.
     */
    public static PayloadFactory getInstance() {
        return PayloadFactoryHolder.INSTANCE;
    }

    public static RequestPayload createPayload() {
        return new RequestPayload();
    }

    @Override
    public RequestPayload get() {
        return createPayload();
    }

    /**
     * The JVM initializes this holder on first use only, creating INSTANCE once and thread-safely.
     */
    private static final class PayloadFactoryHolder {

        private static final PayloadFactory INSTANCE = new PayloadFactory();
    }
}
