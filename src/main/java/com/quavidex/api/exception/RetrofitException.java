package com.quavidex.api.exception;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitException extends IOException {
    private final String url;
    private final Response request;
    private final Kind kind;

    /**
     * Package-private, so only code in this package can construct or subclass it.
     */
    RetrofitException(String message, String url, Response request, Kind kind, Throwable exception,Retrofit response) {
        super(message, exception);
        this.url = url;
        this.request = request;
        this.kind = kind;
    }

    public Kind getKind() {
        return kind;
    }


    /**
     * Null for the NETWORK, OFFLINE and UNEXPECTED errors built by HiyaRetrofitException's
     * factories.
     */
    public Response getRequest() {
        return request;
    }

    public String getUrl() {
        return url;
    }

    /** Identifies the event kind which triggered a {@link RetrofitException}. */
    public enum Kind {
        /** An {@link IOException} occurred while communicating to the server. */
        NETWORK,
        /** Failure raised while the device is offline. */
        OFFLINE,
        /** An HTTP error response was received from the server. */
        HTTP,
        /**
         * An internal error occurred while attempting to execute a request.
         */
        UNEXPECTED,
        /**
         * Used by HiyaRetrofitException.retiredError, which sets the url and request but no
         * response.
         */
        RETIRED
    }
}
