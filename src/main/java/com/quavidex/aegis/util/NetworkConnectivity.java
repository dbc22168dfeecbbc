package com.quavidex.aegis.util;

import android.net.ConnectivityManager;

import app.network.interceptor.a;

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

    private final a cache;

    private final AirplaneModeSource settings;

    private final NetworkState deviceState;

    private final ConnectivityManager connectivityManager;

    public NetworkConnectivity(final a cache, final AirplaneModeSource settings,
                               final NetworkState deviceState, final ConnectivityManager connectivityManager) {
        this.cache = cache;
        this.settings = settings;
        this.deviceState = deviceState;
        this.connectivityManager = connectivityManager;
    }

    /**
     * builder.f(h.j0.TLS_1_2);
     */
    private h.m_2 buildTlsSpec() {
        h.m_2.a builder = new h.m_2.a(h.m_2.g);
        builder.f(h.j0.TLS_1_2);
        return builder.a();
    }

    @Override
    public boolean isAvailable() {
        return settings.isAirplaneModeOn();
    }

    @Override
    public boolean isConnected() {
        return deviceState.isConnected();
    }

    @Override
    public e.b.p.b.w<SocketFactoryHolder> observeNetwork() {
        return NetworkSocketFactory.getSocketFactory(connectivityManager, settings);
    }

    /**
     * Checks that the device has very basic connectivity by pinging a public host.
     *
     * @return boolean values depending on ping success
     */
    @Override
    public boolean isRetryable() {
        // Runs an external ping with one echo request to a fixed public address. waitFor blocks
        // the calling thread until the process exits, so this should not run on the main thread.
        Runtime runtime = Runtime.getRuntime();
        try {
            Process proc = runtime.exec("/system/bin/ping -c 1 " + "8.8.8.8");
            int code = proc.waitFor();
            // Only exit code 0 counts as success. Any IOException or InterruptedException is
            // logged and reported as false.
            return code == 0;
        } catch (IOException | InterruptedException ex) {
            m.a.a.f(ex, "Exception while checking Process");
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
    public void reset() {
        NetworkSocketFactory.unregisterCallback(connectivityManager);
    }

    @Override
    public h.c0.a backoffDelay(int delaySeconds) {
        h.c0.a builder = new h.c0.a();
        builder.g(Collections.singletonList(buildTlsSpec()));
        // The same delaySeconds value goes to all three duration setters. For example, 10 gives 10
        // seconds each.
        builder.f((long) delaySeconds, TimeUnit.SECONDS);
        builder.Q((long) delaySeconds, TimeUnit.SECONDS);
        builder.O((long) delaySeconds, TimeUnit.SECONDS);
        builder.a(cache);
        return builder;
    }
}
