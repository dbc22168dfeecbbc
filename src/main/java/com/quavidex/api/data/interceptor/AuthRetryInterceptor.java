/*
 * Re-sends a request once when the server answers 401, first passing the rejected body to a
 * listener shared by all instances and closing the rejected response before the second attempt. If
 * that second attempt against the host of the configured auth endpoint also fails, its receive
 * time is stored. While no listener is set, any request to any host made within five seconds of
 * that time throws instead of going out.
 */
package com.quavidex.api.data.interceptor;

import app.api.config.ApiConfig;

import com.quavidex.api.di.provider.data.HiyaApiType;
import com.quavidex.api.di.provider.data.HiyaServiceEndpointInfo;
import com.quavidex.api.exception.HiyaExcessiveAuthRequestsException;
import com.quavidex.client.support.logging.Logger;

import lombok.SneakyThrows;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AuthRetryInterceptor implements Interceptor {
    private static final String TAG = "n";
    private final ApiConfig authProvider;
    /**
     * Counts onRetry calls still running, since it is raised just before each call and lowered
     * just after it; once it exceeds 3, a further 401 is returned as is, unretried and unclosed.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Static, so one listener is shared by every instance; setting it to null turns the
     * five-second cooldown back on.
     */
    private static AuthRetryListener listener;
    /**
     * Zero means no cooldown; for example, a failed auth retry received at 1000 ms blocks requests
     * until 6000 ms.
     */
    private volatile long lastFailureTime;

    @FunctionalInterface
    public interface AuthRetryListener {
        void onRetry(String response, int count);
    }

    public AuthRetryInterceptor(ApiConfig authProvider) {
        this.authProvider = authProvider;
    }

    public static void setListener(AuthRetryListener l) {
        listener = l;
    }

    @SneakyThrows
    @Override
    public Response intercept(Chain chain) {
        Request request = chain.request();

        // Without a listener, block requests for 5 seconds after a failed retry against the auth endpoint
        if (listener == null && System.currentTimeMillis() < lastFailureTime + TimeUnit.SECONDS.toMillis(5)) {
            throw new HiyaExcessiveAuthRequestsException(request.url().uri().toString(), "Excessive auth requests");
        }

        Response response = chain.proceed(request);

        // On a 401, notify the listener and retry the request once
        if (response.code() == 401) {
            Logger.w(TAG, "intercept Request is not successful");

            // If there is a listener, pass it the response body and the current retry count
            if (listener != null) {
                if (retryCount.get() > 3) {
                    return response;
                }
                retryCount.incrementAndGet();
                listener.onRetry(response.body().string(), retryCount.get());
                retryCount.decrementAndGet();
            }

            // OkHttp refuses a second proceed while the earlier response is still open, so it is
            // closed first.
            response.close();
            response = chain.proceed(request);

            HiyaServiceEndpointInfo authEndpoint = authProvider.getApiMap().get(HiyaApiType.AUTH);
            if (authEndpoint != null && authEndpoint.getUrl().contains(request.url().host()) && !response.isSuccessful()) {
                lastFailureTime = response.receivedResponseAtMillis();
            } else {
                lastFailureTime = 0L;
            }
        }
        return response;
    }
}
