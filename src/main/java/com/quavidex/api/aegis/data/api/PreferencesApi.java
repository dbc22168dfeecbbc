/*
 * Declares Retrofit endpoints for a subscriber's screening preferences: allow and block lists, the
 * category disposition config and its defaults, and the non-contacts config. Most calls return an
 * Observable of Response. The non-contacts pair uses Single and Completable, and takes the carrier
 * as a path value rather than fixing it in the URL. Deletes that name one entry send it as a body
 * through @HTTP, because Retrofit's @DELETE does not accept @Body.
 */
package com.quavidex.api.aegis.data.api;

import com.quavidex.api.aegis.data.dto.PhoneNumberDTO;
import com.quavidex.api.aegis.data.dto.PhoneNumberRule;
import com.quavidex.api.aegis.data.dto.SpamBlockingDTO;
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO;
import com.quavidex.api.aegis.data.dto.ncb.NonContactBlockingConfigDTO;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Set;

import retrofit2.Response;
import retrofit2.http.POST;

public interface PreferencesApi {
    @retrofit2.http.GET("carriers/att/ctns/{ctn}/preferences/white_list")
    Observable<Response<List<PhoneNumberRule>>> getWhiteList(@retrofit2.http.Path("ctn") String ctn);

    /**
     * The posted body is serialized from PhoneNumberRule, including its default type of
     * E164PhoneNumberRule unless changed.
     */
    @POST("carriers/att/ctns/{ctn}/preferences/white_list")
    Observable<Response<Void>> addWhiteList(@retrofit2.http.Path("ctn") String ctn, @retrofit2.http.Body PhoneNumberRule phoneNumberRule);

    /**
     * The rule to remove goes in the request body; hasBody = true is what lets Retrofit attach it
     * to a DELETE.
     */
    @retrofit2.http.HTTP(hasBody = true, method = "DELETE", path = "carriers/att/ctns/{ctn}/preferences/white_list")
    Observable<Response<Void>> deleteWhiteList(@retrofit2.http.Path("ctn") String ctn, @retrofit2.http.Body PhoneNumberRule phoneNumberRule);

    /**
     * Returned as a Set, unlike the List from the white list, so entries equal under
     * PhoneNumberDTO's equals appear only once after parsing.
     */
    @retrofit2.http.GET("carriers/att/ctns/{ctn}/preferences/black_list")
    Observable<Response<Set<PhoneNumberDTO>>> getBlackList(@retrofit2.http.Path("ctn") String ctn);

    @POST("carriers/att/ctns/{ctn}/preferences/black_list")
    Observable<Response<Void>> addBlackList(@retrofit2.http.Path("ctn") String ctn, @retrofit2.http.Body PhoneNumberDTO phoneNumberDTO);

    @retrofit2.http.HTTP(hasBody = true, method = "DELETE", path = "carriers/att/ctns/{ctn}/preferences/black_list")
    Observable<Response<Void>> deleteBlackList(@retrofit2.http.Path("ctn") String ctn, @retrofit2.http.Body PhoneNumberDTO phoneNumberDTO);

    @retrofit2.http.GET("carriers/att/ctns/{ctn}/preferences/disposition_category_config")
    Observable<Response<SpamBlockingDTO>> getDispositionCategoryConfig(@retrofit2.http.Path("ctn") String ctn);

    /**
     * The body serializes as type plus dispositionCategories, following the keys declared in
     * SpamBlockingDTO.
     */
    @retrofit2.http.PUT("carriers/att/ctns/{ctn}/preferences/disposition_category_config")
    Observable<Response<Void>> updateDispositionCategoryConfig(@retrofit2.http.Path("ctn") String ctn, @retrofit2.http.Body SpamBlockingDTO spamBlockingDTO);

    /**
     * Returns bare SpamCategoryDTO entries, the same shape as the dispositionCategories list
     * inside the config.
     */
    @retrofit2.http.GET("carriers/att/ctns/{ctn}/preferences/default_disposition_category_settings")
    Observable<Response<List<SpamCategoryDTO>>> getDefaultDispositionCategorySettings(@retrofit2.http.Path("ctn") String ctn);

    /**
     * Single with a Response wrapper emits the Response for any HTTP status; only transport
     * failures reach onError.
     */
    @retrofit2.http.GET("carriers/{carrierId}/ctns/{ctn}/preferences/non_contacts_config")
    Single<Response<NonContactBlockingConfigDTO>> getNonContactsConfig(@retrofit2.http.Path("carrierId") String carrierId, @retrofit2.http.Path("ctn") String ctn);

    /**
     * Completable has no Response wrapper, so Retrofit's RxJava adapter signals a non-2xx reply as
     * an HttpException error.
     */
    @retrofit2.http.PUT("carriers/{carrierId}/ctns/{ctn}/preferences/non_contacts_config")
    io.reactivex.rxjava3.core.Completable updateNonContactsConfig(@retrofit2.http.Path("carrierId") String carrierId, @retrofit2.http.Path("ctn") String ctn, @retrofit2.http.Body NonContactBlockingConfigDTO nonContactBlockingConfigDTO);
}
