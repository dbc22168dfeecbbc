/*
 * Contract for the spam-blocking data of a ctn: the blocking config, default spam categories, an
 * allow list of PhoneNumberRule items, a deny list held as PhoneNumberDTO sets, and a list of
 * blocked private callers. Mutations return the raw Response, while reads return the payload.
 */
package com.quavidex.aegis.remote;

import com.quavidex.api.aegis.data.dto.PhoneNumberDTO;
import com.quavidex.api.aegis.data.dto.PhoneNumberRule;
import com.quavidex.api.aegis.data.dto.SpamBlockingDTO;
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Set;

import retrofit2.Response;

public interface SpamRepository {

    Observable<SpamBlockingDTO> getSpamBlockingConfig(String ctn);

    Observable<List<SpamCategoryDTO>> getDefaultSpamCategorySettings(String ctn);

    Observable<List<PhoneNumberRule>> getAllowList(String ctn);

    Observable<Response<Void>> postAllowListItem(String ctn, PhoneNumberRule phoneNumber);

    Observable<Response<Void>> deleteAllowListItem(String ctn, PhoneNumberRule deletePhoneNumber);

    Observable<Set<PhoneNumberDTO>> getDenyList(String ctn);

    /**
     * Gets the count of Numbers on the deny list.
     *
     * @return count of the items in the deny list
     */
    Observable<Integer> getDenyListCount();

    /**
     * With refresh true, SpamRepositoryImpl goes to the network. With false, it serves the cached
     * set while the DENYLIST TTL is valid.
     */
    Observable<Set<PhoneNumberDTO>> getDenyListCached(String ctn, boolean refresh);

    Observable<Response<Void>> postDenyListItem(String ctn, PhoneNumberDTO addToDenyList);

    /**
     * In SpamRepositoryImpl, privateCallerId is added to the local blocked-caller list once the
     * deny-list post completes, and the delete variant removes it after its delete completes.
     */
    Observable<Response<Void>> postDenyListItemForPrivateCaller(String ctn, PhoneNumberDTO addToDenyList, String privateCallerId);

    Observable<Response<Void>> deleteDenyListItem(String ctn, PhoneNumberDTO deletePhoneNumber);

    Observable<Response<Void>> deleteDenyListItemForPrivateCaller(String ctn, PhoneNumberDTO deletePhoneNumber, String privateCallerId);

    Observable<List<String>> getBlockedPrivateCallers();

    Observable<Response<Void>> putSpamBlockingConfig(String ctn, SpamBlockingDTO putSpamBlockingConfig);

    Observable<Set<PhoneNumberDTO>> refreshDenyList(String ctn);
}
