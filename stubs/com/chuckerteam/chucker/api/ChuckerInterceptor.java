// Stand-in for com.chuckerteam.chucker.api.ChuckerInterceptor (Chucker, the on-device HTTP
// inspector; not served here). An OkHttp Interceptor that records nothing and passes the request on.
package com.chuckerteam.chucker.api;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ChuckerInterceptor implements Interceptor {
    public ChuckerInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
