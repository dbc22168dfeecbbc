package com.quavidex.api.data.interceptor;

import android.content.SharedPreferences;

import com.google.common.base.Strings;
import com.quavidex.api.exception.HiyaTooManyRequestsException;

import java.util.Date;

import lombok.SneakyThrows;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Enforces server back-off for each host. It stores an epoch-millisecond deadline in prefs, keyed
 * by host name, and fails requests to that host fast until the deadline passes.
 */
public class RetryAfterInterceptor implements Interceptor {

  private final SharedPreferences prefs;

  public RetryAfterInterceptor(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  /**
   * Parses the Retry-After header to get the delay in seconds. Defaults to 6 seconds.
   */
  private int retryDelay(Response response) {
    // Accepts whole seconds or an HTTP-date; an unparseable value falls back to the default.
    String retryAfter = response.headers().get("Retry-After");
    if (Strings.isNullOrEmpty(retryAfter)) {
      return 6;
    }
    try {
      return Integer.parseInt(retryAfter);
    } catch (NumberFormatException e) {
      Date date = response.headers().getDate("Retry-After");
      return date != null
          ? (int) Math.max(0L, (date.getTime() - System.currentTimeMillis()) / 1000L) : 6;
    }
  }

  @SneakyThrows
  @Override
  public Response intercept(Chain chain) {
    HttpUrl url = chain.request().url();
    String host = url.host();

    // Check if we are currently in retry after backoff
    if (prefs.contains(host)) {
      long retryAfter = prefs.getLong(host, -1);
      // Once the deadline passes, or a stored value is -1, the entry is removed and the request
      // goes ahead.
      if (retryAfter != -1 && retryAfter > System.currentTimeMillis()) {
        // Don't issue request to host until we reach the retryAfter ms
        throw new HiyaTooManyRequestsException(url.toString(), "Too many requests.");
      } else {
        // After retry delay has passed for a host, remove it from pref storage.
        prefs.edit().remove(host).apply();
      }
    }

    Response response = chain.proceed(chain.request());

    // Check for a 429 or 503 response and store/update the retry after time
    if (response.code() == 429 || response.code() == 503) {
      if (!Strings.isNullOrEmpty(host)) {
        // For example, "Retry-After: 30" at time T stores T + 30000. With no header the default of
        // 6 gives T + 6000.
        long retryTime = System.currentTimeMillis() + (retryDelay(response) * 1000L);
        prefs.edit().putLong(host, retryTime).apply();
      }
    }

    return response;
  }
}
