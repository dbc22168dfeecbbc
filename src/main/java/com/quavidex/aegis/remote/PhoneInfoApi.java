package com.quavidex.aegis.remote;

import com.quavidex.api.aegis.data.dto.IdentityEventDTO;
import com.quavidex.api.aegis.data.dto.IdentityLookupDTO;

import e.b.p.b.p;

import java.util.List;

import retrofit2.z.s;
import retrofit2.z.t;

/**
 * Calls take the account ctn. getServiceTiers instead takes a phone number and an unverified-tiers
 * flag.
 */
public interface PhoneInfoApi {

    p<IdentityLookupDTO> getPhoneInfo(@s("ctn") String ctn, @t("phoneInQuestion")
            String phone);

    p<List<IdentityEventDTO>> getServiceTiers(String phoneNumber, boolean showUnverifiedServiceTiers);

    p<retrofit2.s<Void>> deleteAccount(@s("ctn") String ctn);
}
