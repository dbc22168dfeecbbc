package com.quavidex.aegis.client.mapping;

import e.b.p.d.i_2;

import retrofit2.s;

/**
 * Casts the value to s, so any other type throws ClassCastException. The same response object is
 * returned after applyServiceTier runs on it.
 */
public final class ResponseHandler implements i_2 {
    public final ServiceTierTransformer handler;

    public ResponseHandler(ServiceTierTransformer handler) {
        this.handler = handler;
    }

    @Override
    public final Object apply(Object value) {
        ServiceTierTransformer handler = this.handler;
        s response = (s) value;
        ServiceTierTransformer.applyServiceTier(handler, response);
        return response;
    }
}
