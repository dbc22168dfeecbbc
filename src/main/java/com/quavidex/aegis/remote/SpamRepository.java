package com.quavidex.aegis.remote;

import com.quavidex.api.aegis.data.dto.PhoneNumberDTO;
import com.quavidex.api.aegis.data.dto.PhoneNumberRule;
import com.quavidex.api.aegis.data.dto.SpamBlockingDTO;
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO;

import e.b.p.b.p;

import java.util.List;
import java.util.Set;

import retrofit2.s;

/**
 * Spam-blocking settings, default categories, allow list, deny list and blocked private callers,
 * with each remote call keyed by ctn.
 */
public interface SpamRepository {

    p<SpamBlockingDTO> getSpamBlockingConfig(String ctn);

    p<List<SpamCategoryDTO>> getDefaultSpamCategorySettings(String ctn);

    p<List<PhoneNumberRule>> getAllowList(String ctn);

    p<s<Void>> postAllowListItem(String ctn, PhoneNumberRule phoneNumber);

    p<s<Void>> deleteAllowListItem(String ctn, PhoneNumberRule deletePhoneNumber);

    p<Set<PhoneNumberDTO>> getDenyList(String ctn);

    /**
     * Gets the count of Numbers on the deny list.
     *
     * @return count of the items in the deny list
     */
    p<Integer> getDenyListCount();

    /**
     * When refresh is true, the network is used even if the deny-list cache is still within its
     * TTL.
     */
    p<Set<PhoneNumberDTO>> getDenyListCached(String ctn, boolean refresh);

    p<s<Void>> postDenyListItem(String ctn, PhoneNumberDTO addToDenyList);

    /**
     * Takes the private caller id in addition to the deny-list entry, so both can be recorded
     * together.
     */
    p<s<Void>> postDenyListItemForPrivateCaller(String ctn, PhoneNumberDTO addToDenyList, String privateCallerId);

    p<s<Void>> deleteDenyListItem(String ctn, PhoneNumberDTO deletePhoneNumber);

    p<s<Void>> deleteDenyListItemForPrivateCaller(String ctn, PhoneNumberDTO deletePhoneNumber, String privateCallerId);

    p<List<String>> getBlockedPrivateCallers();

    p<s<Void>> putSpamBlockingConfig(String ctn, SpamBlockingDTO putSpamBlockingConfig);

    p<Set<PhoneNumberDTO>> refreshDenyList(String ctn);
}
