/*
 * Declares three phone calls as RxJava Observables: a lookup for one number, a list of identity
 * events for a number, and account deletion returning the bare response. Path and Query bind
 * parameters into the request URL.
 */
package com.quavidex.aegis.remote;

import com.quavidex.api.aegis.data.dto.IdentityEventDTO;
import com.quavidex.api.aegis.data.dto.IdentityLookupDTO;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PhoneInfoApi {

    Observable<IdentityLookupDTO> getPhoneInfo(@Path("ctn") String ctn, @Query("phoneInQuestion")
            String phone);

    Observable<List<IdentityEventDTO>> getServiceTiers(String phoneNumber, boolean showUnverifiedServiceTiers);

    Observable<retrofit2.Response<Void>> deleteAccount(@Path("ctn") String ctn);
}
