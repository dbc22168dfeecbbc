package com.quavidex.aegis.client.mapping;

import io.reactivex.rxjava3.functions.Function;

import retrofit2.Response;

/**
 * Casts the value to Response, so any other type throws ClassCastException. The same response object is
 * returned after applyServiceTier runs on it.
 */
public final class ResponseHandler implements Function {
    public final ServiceTierTransformer handler;

    public ResponseHandler(ServiceTierTransformer handler) {
        this.handler = handler;
    }

    @Override
    public final Object apply(Object value) {
        ServiceTierTransformer handler = this.handler;
        Response response = (Response) value;
        handler.applyServiceTier(response);
        return response;
    }
}
