package com.quavidex.aegis.util;

import android.net.ConnectivityManager;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Concrete implementation of the {@link ConnectionMonitor}
 */
public class NetworkConnectivity implements ConnectionMonitor {

    private final ChuckerInterceptor chuckerInterceptor;

    private final AirplaneModeSource airplaneModeSource;

    private final NetworkState deviceState;

    private final ConnectivityManager connectivityManager;

    public NetworkConnectivity(final ChuckerInterceptor chuckerInterceptor, final AirplaneModeSource airplaneModeSource,
                               final NetworkState deviceState, final ConnectivityManager connectivityManager) {
        this.chuckerInterceptor = chuckerInterceptor;
        this.airplaneModeSource = airplaneModeSource;
        this.deviceState = deviceState;
        this.connectivityManager = connectivityManager;
    }

    /**
     * builder.f(h.j0.TLS_1_2);
     */
    private okhttp3.ConnectionSpec buildTlsSpec() {
        okhttp3.ConnectionSpec.Builder builder = new okhttp3.ConnectionSpec.Builder(okhttp3.ConnectionSpec.MODERN_TLS);
        builder.tlsVersions(okhttp3.TlsVersion.TLS_1_2);
        return builder.build();
    }

    @Override
    public boolean isAirplaneModeOn() {
        return airplaneModeSource.isAirplaneModeOn();
    }

    @Override
    public boolean isConnected() {
        return deviceState.isConnected();
    }

    @Override
    public io.reactivex.rxjava3.core.Single<SocketFactoryHolder> observeNetwork() {
        return NetworkSocketFactory.getSocketFactory(connectivityManager, airplaneModeSource);
    }

    /**
     * Checks that the device has very basic connectivity by pinging a public host.
     *
     * @return boolean values depending on ping success
     */
    @Override
    public boolean isOnline() {
        // Runs an external ping with one echo request to a fixed public address (or to the host of
        // the aegis.server base URL when that property is set). waitFor blocks
        // the calling thread until the process exits, so this should not run on the main thread.
        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        try {
            String server = System.getProperty("aegis.server");
            proc = runtime.exec("/system/bin/ping -c 1 " + (server != null ? java.net.URI.create(server).getHost() : "8.8.8.8"));
            int code = proc.waitFor();
            // Only exit code 0 counts as success. Any IOException or InterruptedException is
            // logged and reported as false.
            return code == 0;
        } catch (IOException | InterruptedException ex) {
            timber.log.Timber.e(ex, "Exception while checking Process");
            if (ex instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        } finally {
            if (proc != null) {
                proc.destroy();
            }
        }
        return false;
    }

    @Override
    public boolean isRetryableError(Throwable error) {
        // Only timeouts, refused connections and unresolved hosts count as retryable. Every other
        // throwable, including null, gives false.
        return error instanceof SocketTimeoutException
                || error instanceof ConnectException
                || error instanceof UnknownHostException;
    }

    @Override
    public void unregisterNetworkCallback() {
        NetworkSocketFactory.unregisterCallback(connectivityManager);
    }

    @Override
    public okhttp3.OkHttpClient.Builder newOkHttpBuilder(int timeoutSeconds) {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.connectionSpecs(Collections.singletonList(buildTlsSpec()));
        // The same timeoutSeconds value goes to all three duration setters. For example, 10 gives 10
        // seconds each.
        builder.connectTimeout((long) timeoutSeconds, TimeUnit.SECONDS);
        builder.writeTimeout((long) timeoutSeconds, TimeUnit.SECONDS);
        builder.readTimeout((long) timeoutSeconds, TimeUnit.SECONDS);
        builder.addInterceptor(chuckerInterceptor);
        return builder;
    }
}
