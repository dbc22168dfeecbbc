package com.quavidex.aegis.manager;

import e.b.p.b.p;

import retrofit2.Response;

/**
 * Three calls returning p. reportNumber takes two positional strings.
 */
public interface AegisService {
    p<String> getUserStatus();

    p<Response<Void>> reportNumber(String str, String str2);

    p<Response<Void>> syncData();
}
