/*
 * Edits an account's allow list and spam-blocking settings through SpamRepository. Numbers are
 * added as allow-list rules with an empty label after filterValidNumbers drops the ones it
 * rejects. They are removed by deleting rules that carry only the source phone. Each number
 * becomes its own request, merged with flatMap, so responses arrive in completion order.
 * getBlockingRules joins the blocking config with the default category settings into one model.
 * saveBlockingRule writes a model back, first running the registration Completable when the model
 * has a voicemail category.
 */
package com.quavidex.aegis.manager;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.quavidex.aegis.model.SpamBlockingConfigItem;
import com.quavidex.aegis.model.mapper.SpamBlockingMapper;
import com.quavidex.aegis.remote.SpamRepository;
import com.quavidex.aegis.util.CallDisplayUtils;
import com.quavidex.api.aegis.data.dto.PhoneNumberRule;
import com.quavidex.api.aegis.data.dto.SpamBlockingDTO;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.List;
import java.util.Set;

public final class PhoneBlockManager {

    private SpamRepository spamRepository;
    private SpamBlockingMapper dtoMapper;
    private final AegisPreferences preferences;

    public PhoneBlockManager(SpamRepository spamRepository, SpamBlockingMapper dtoMapper, AegisPreferences preferences) {
        this.spamRepository = spamRepository;
        this.dtoMapper = dtoMapper;
        this.preferences = preferences;
    }

    /**
     * The rule carries only a source phone and a label; every other field keeps the
     * PhoneNumberRule default.
     */
    private Observable<retrofit2.Response<Void>> submitLabel(String accountId, String phoneNumber, String label) {
        PhoneNumberRule postAllowListItemDto = new PhoneNumberRule();
        postAllowListItemDto.setSourcePhone(phoneNumber);
        postAllowListItemDto.setLabel(label);
        return spamRepository.postAllowListItem(accountId, postAllowListItemDto);
    }

    private ObservableSource submitEmptyLabel(String accountId, String sourcePhone) {
        return submitLabel(accountId, sourcePhone, "");
    }

    public Observable<retrofit2.Response<Void>> submitLabelForPhones(String accountId, Set<String> sourcePhones) {
        // A null or empty set throws IllegalArgumentException before any request is made. Unlike
        // removeSourcePhones, accountId is not checked.
        Preconditions.checkArgument(sourcePhones != null && !sourcePhones.isEmpty());

        return CallDisplayUtils.filterValidNumbers(Observable.fromIterable(sourcePhones))
                .flatMap(phone -> submitEmptyLabel(accountId, phone));
    }

    /**
     * A private-number rule is identified by its type string and hash instead of a source phone.
     */
    public Observable<retrofit2.Response<Void>> submitPrivateNumberRule(String accountId, String privateNumberHash) {
        PhoneNumberRule postAllowListItemDto = new PhoneNumberRule();
        postAllowListItemDto.setPhoneType("PrivatePhoneNumberRule");
        postAllowListItemDto.setLabel("");
        postAllowListItemDto.setPrivateNumberHash(privateNumberHash);
        return spamRepository.postAllowListItem(accountId, postAllowListItemDto);
    }


    public Observable<SpamBlockingConfigItem> getBlockingRules(String accountId) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(accountId));

        // combineLatest waits until both sources have emitted, then builds a fresh model whenever
        // either one emits again.
        return Observable.combineLatest(
                spamRepository.getSpamBlockingConfig(accountId),
                spamRepository.getDefaultSpamCategorySettings(accountId),
                (blockingConfigDto, spamCategoryList) -> {
                    return buildSpamBlockingRule(blockingConfigDto, spamCategoryList);
                });
    }

    private ObservableSource removeSourcePhone(String accountId, String sourcePhone) {
        return deleteSourcePhone(accountId, sourcePhone);
    }

    /**
     * The account's default category settings go beside the categories that toSpamBlockingModel
     * put on the model.
     */
    private SpamBlockingConfigItem buildSpamBlockingRule(SpamBlockingDTO blockingConfigDto, List spamCategories) {
        SpamBlockingConfigItem spamBlockingModel = dtoMapper.toSpamBlockingModel(blockingConfigDto);
        spamBlockingModel.setDefaultCategories(dtoMapper.toSpamCategoryModels(spamCategories));
        return spamBlockingModel;
    }

    private Observable<retrofit2.Response<Void>> deleteSourcePhone(String accountId, String sourcePhone) {
        PhoneNumberRule postAllowListItemDto = new PhoneNumberRule();
        postAllowListItemDto.setSourcePhone(sourcePhone);
        return spamRepository.deleteAllowListItem(accountId, postAllowListItemDto);
    }

    public Observable<retrofit2.Response<Void>> removeSourcePhones(String accountId, Set<String> sourcePhones) {
        // Unlike submitLabelForPhones, the numbers are not passed through filterValidNumbers
        // before deletion.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(accountId) && sourcePhones != null && sourcePhones.size() > 0);

        return Observable.fromIterable(sourcePhones).flatMap(phone -> removeSourcePhone(accountId, phone));
    }

    /**
     * accountId must not be null: a null id throws NullPointerException from isEmpty rather than
     * an argument error.
     */
    public Completable saveBlockingRule(String accountId, SpamBlockingConfigItem config) {
        Preconditions.checkArgument(!accountId.isEmpty());

        Completable blockingCompletable = Completable.complete();
        if (config.hasVoicemailCategory()) {
            blockingCompletable = preferences.getRegistrationStatus(accountId);
        }

        // andThen subscribes to the PUT only after the first Completable completes, so a
        // registration error skips the save. firstOrError keeps the first response and fails if
        // the PUT stream ends empty.
        return blockingCompletable.andThen(
                spamRepository.putSpamBlockingConfig(accountId, dtoMapper.toSpamBlockingDTO(config))
                        .firstOrError()
                        .ignoreElement());
    }
}
