/*
 * Declares three Observable-returning remote operations: one emits a status string, the other two
 * emit Retrofit responses with no body.
 */
package com.quavidex.aegis.manager;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Response;

public interface AegisService {
    Observable<String> getUserStatus();

    Observable<Response<Void>> reportNumber(String str, String str2);

    Observable<Response<Void>> syncData();
}
