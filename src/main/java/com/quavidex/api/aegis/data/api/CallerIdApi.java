/*
 * Declares Retrofit endpoints for caller-identity lookups and for reading and deleting a
 * subscriber's call log. Each returns an RxJava Observable of the full Retrofit Response, so
 * callers read status codes themselves. The ctn argument fills the path segment, while the carrier
 * segment is fixed in each URL.
 */
package com.quavidex.api.aegis.data.api;

import com.quavidex.api.aegis.data.dto.IdentityEventDTO;
import com.quavidex.api.aegis.data.dto.IdentityLookupDTO;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Query;

public interface CallerIdApi {
    /**
     * phoneInQuestion is sent as a query parameter, which Retrofit leaves off the URL when it is
     * null.
     */
    @retrofit2.http.GET("carriers/att/ctns/{ctn}/caller_id")
    Observable<Response<IdentityLookupDTO>> getCallerId(@retrofit2.http.Path("ctn") String ctn, @Query("phoneInQuestion") String phoneInQuestion);

    @retrofit2.http.DELETE("carriers/att/ctns/{ctn}/call_log")
    Observable<Response<Void>> deleteCallLog(@retrofit2.http.Path("ctn") String ctn);

    @retrofit2.http.GET("carriers/att/ctns/{ctn}/call_log")
    Observable<Response<List<IdentityEventDTO>>> getCallLog(@retrofit2.http.Path("ctn") String ctn);
}
