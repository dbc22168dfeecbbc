/*
 * Adds an `ApiAction` tag to `RetrofitException`, with one static factory per `Kind`. Each factory
 * fills in only the message, URL, `Response`, cause and `Retrofit` that its kind has. The action
 * starts as UNDEFINED, and callers may replace it with `setAction`.
 */
package com.quavidex.api.exception;

import com.quavidex.api.data.ApiAction;
import com.quavidex.api.data.LibApiConstants;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HiyaRetrofitException extends RetrofitException {

    private ApiAction action;

    public HiyaRetrofitException(String message, String url, Response request, Kind kind, Throwable cause, Retrofit response) {
        super(message, url, request, kind, cause, response);
        // Starting from UNDEFINED means `getAction` returns a non-null action unless
        // `setAction(null)` is called.
        action = LibApiConstants.GENERIC_ACTIONS.UNDEFINED;
    }

    public static HiyaRetrofitException httpError(String url, Response request, Retrofit response) {
        // The message is the URL, four spaces, the status code, a space, then the status message.
        // For example, URL "u", code 404 and message "Not Found" give "u    404 Not Found".
        String message = url + "    " + request.code() + " " + request.message();
        return new HiyaRetrofitException(message, url, request, Kind.HTTP, null, response);
    }

    public static HiyaRetrofitException networkError(IOException exception) {
        // The network, offline and unexpected kinds take their message from the cause and pass
        // null for the URL and `Response`, so `getUrl` and `getRequest` return null for them.
        return new HiyaRetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    public static HiyaRetrofitException offlineError(Throwable exception) {
        return new HiyaRetrofitException(exception.getMessage(), null, null, Kind.OFFLINE, exception, null);
    }

    public static HiyaRetrofitException retiredError(String url, Response request) {
        String message = url + "    " + request.code() + " " + request.message();
        // Formats its message like `httpError`, but passes null for the `Retrofit` argument and no
        // cause.
        return new HiyaRetrofitException(message, url, request, Kind.RETIRED, null, null);
    }

    public static HiyaRetrofitException unexpectedError(Throwable exception) {
        return new HiyaRetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }

    public ApiAction getAction() {
        return action;
    }

    public void setAction(ApiAction action) {
        this.action = action;
    }

}
