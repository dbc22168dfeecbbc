package com.quavidex.api.aegis.data.api;

import com.quavidex.api.aegis.data.dto.PhoneNumberDTO;
import com.quavidex.api.aegis.data.dto.PhoneNumberRule;
import com.quavidex.api.aegis.data.dto.SpamBlockingDTO;
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO;
import com.quavidex.api.aegis.data.dto.ncb.NonContactBlockingConfigDTO;

import e.b.p.b.p;
import e.b.p.b.w;

import java.util.List;
import java.util.Set;

import retrofit2.s;
import retrofit2.z.o;

/**
 * Allow and deny lists use different types: PhoneNumberRule in a List versus PhoneNumberDTO in a
 * Set.
 */
public interface PreferencesApi {
    @retrofit2.z.f_2("carriers/att/ctns/{ctn}/preferences/white_list")
    p<s<List<PhoneNumberRule>>> getWhiteList(@retrofit2.z.s("ctn") String ctn);

    @o("carriers/att/ctns/{ctn}/preferences/white_list")
    p<s<Void>> addWhiteList(@retrofit2.z.s("ctn") String ctn, @retrofit2.z.a PhoneNumberRule phoneNumberRule);

    /**
     * The rule to remove goes in the request body, which this DELETE carries only because hasBody
     * is true.
     */
    @retrofit2.z.h_2(hasBody = true, method = "DELETE", path = "carriers/att/ctns/{ctn}/preferences/white_list")
    p<s<Void>> deleteWhiteList(@retrofit2.z.s("ctn") String ctn, @retrofit2.z.a PhoneNumberRule phoneNumberRule);

    @retrofit2.z.f_2("carriers/att/ctns/{ctn}/preferences/black_list")
    p<s<Set<PhoneNumberDTO>>> getBlackList(@retrofit2.z.s("ctn") String ctn);

    @o("carriers/att/ctns/{ctn}/preferences/black_list")
    p<s<Void>> addBlackList(@retrofit2.z.s("ctn") String ctn, @retrofit2.z.a PhoneNumberDTO phoneNumberDTO);

    /**
     * Same body-carrying DELETE as deleteWhiteList, but with a PhoneNumberDTO instead of a rule.
     */
    @retrofit2.z.h_2(hasBody = true, method = "DELETE", path = "carriers/att/ctns/{ctn}/preferences/black_list")
    p<s<Void>> deleteBlackList(@retrofit2.z.s("ctn") String ctn, @retrofit2.z.a PhoneNumberDTO phoneNumberDTO);

    @retrofit2.z.f_2("carriers/att/ctns/{ctn}/preferences/disposition_category_config")
    p<s<SpamBlockingDTO>> getDispositionCategoryConfig(@retrofit2.z.s("ctn") String ctn);

    /**
     * Sends the whole SpamBlockingDTO, type and category list, to the path
     * getDispositionCategoryConfig reads.
     */
    @retrofit2.z.p("carriers/att/ctns/{ctn}/preferences/disposition_category_config")
    p<s<Void>> updateDispositionCategoryConfig(@retrofit2.z.s("ctn") String ctn, @retrofit2.z.a SpamBlockingDTO spamBlockingDTO);

    @retrofit2.z.f_2("carriers/att/ctns/{ctn}/preferences/default_disposition_category_settings")
    p<s<List<SpamCategoryDTO>>> getDefaultDispositionCategorySettings(@retrofit2.z.s("ctn") String ctn);

    /**
     * Unlike the other endpoints, the carrier is a path argument here rather than fixed.
     */
    @retrofit2.z.f_2("carriers/{carrierId}/ctns/{ctn}/preferences/non_contacts_config")
    w<s<NonContactBlockingConfigDTO>> getNonContactsConfig(@retrofit2.z.s("carrierId") String carrierId, @retrofit2.z.s("ctn") String ctn);

    @retrofit2.z.p("carriers/{carrierId}/ctns/{ctn}/preferences/non_contacts_config")
    e.b.p.b.b_2 updateNonContactsConfig(@retrofit2.z.s("carrierId") String carrierId, @retrofit2.z.s("ctn") String ctn, @retrofit2.z.a NonContactBlockingConfigDTO nonContactBlockingConfigDTO);
}
