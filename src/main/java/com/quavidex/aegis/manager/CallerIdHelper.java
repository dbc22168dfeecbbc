/*
 * Decides, for an incoming call, whether to ask the remote caller-ID service about a number, and
 * folds the answer into a ProfileResult that starts with result code 1. getCallerId resolves a
 * contact id, searching device contacts by phone when the id is 0, and checks its validation type
 * through HiddenContactManager. Only a call with a non-empty phone and direction "incall" for
 * which isUnknownCaller returns false goes to the service. CallerIdResultFunction maps the reply
 * back into handleCallerId and applyHiddenContact, which may store a hidden contact and set code
 * 2. getCallerIdWithProfile posts a separate phone event when permissions and registration allow.
 */
package com.quavidex.aegis.manager;

import android.content.Context;

import app.callerid.spec.CallerIdSpecController;

import com.google.common.base.Strings;
import com.quavidex.aegis.data.dto.CallLookupRequest;
import com.quavidex.aegis.data.dto.ProfileResult;
import com.quavidex.aegis.model.HiddenContactItem;
import com.quavidex.aegis.model.mapper.HiddenContactItemMapper;
import com.quavidex.aegis.model.mapper.NameIdRequestMapper;
import com.quavidex.aegis.util.ContactLookup;
import com.quavidex.aegis.util.ContactValidationType;
import com.quavidex.aegis.util.ThresholdsKt;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;
import com.quavidex.client.model.CallerId;
import com.quavidex.client.model.PostEventData2;

import io.reactivex.rxjava3.core.Observable;

import timber.log.Timber;

public class CallerIdHelper {
    private final Context context;
    private final CallerIdSpecController callerIdRepository;
    private final HiddenContactManager contactRepository;
    private final AegisPreferences userPreferences;

    private final HiddenContactItemMapper hiddenContactMapper;
    private final NameIdRequestMapper requestMapper;

    /**
     * The parameter order differs from the field order: the hidden contact mapper comes fourth,
     * the caller-ID controller fifth and the request mapper last, which is the order
     * CallerIdHelperFactory.newInstance uses.
     */
    public CallerIdHelper(Context applicationContext, HiddenContactManager contactRepository, AegisPreferences userPreferences, HiddenContactItemMapper mapper, CallerIdSpecController api, NameIdRequestMapper mapper2) {
        context = applicationContext;
        this.callerIdRepository = api;
        this.contactRepository = contactRepository;
        this.userPreferences = userPreferences;
        hiddenContactMapper = mapper;
        requestMapper = mapper2;
    }

    /**
     * The result is always the holder that was passed in, because every path of applyHiddenContact
     * returns that same object after changing it.
     */
    private ProfileResult handleHiddenContact(CallLookupRequest request, ProfileResult resultHolder, ServiceTierInfoDTO.ServiceTier serviceTier, CallerId callerId) {
        return applyHiddenContact(callerId, request, resultHolder, serviceTier);
    }

    /**
     * Without contact permissions the answer rests only on whether the supplied id is positive.
     * With permissions, a 0 id is first looked up by phone. A positive id gives true unless the
     * contact is InvalidHidden, or is Hidden with a stored rating of medium or high severity. In
     * those cases the hidden contact is deleted and false is returned. An id that stays at 0 or
     * below gives false.
     */
    public boolean isUnknownCaller(long contactId, String phone) {
        if (!ContactPermissionChecker.hasContactPermissions(context)) {
            return contactId > 0L;
        }
        contactId = resolveContactId(contactId, phone);
        if (contactId > 0) {
            ContactValidationType contactValidationType = contactRepository.getContactValidationType(contactId);
            // Only Hidden contacts have their stored rating read; every other type is tested with
            // 0.
            int riskRating = 0;
            if (contactValidationType == ContactValidationType.Hidden) {
                riskRating = lookupContactValidation(context, contactId);
            }
            if (contactValidationType == ContactValidationType.InvalidHidden || isSuspiciousRisk(riskRating) || isHighRisk(riskRating)) {
                // The entry is deleted before returning false, so getCallerId goes on to query the
                // service for this number.
                contactRepository.deleteHiddenContact(contactId, 0L);
                return false;
            }
            return true;
        }
        return false;
    }


    /**
     * A 0 id means none was supplied, so device contacts are searched by phone. Any other value,
     * negatives included, is returned unchanged.
     */
    long resolveContactId(long contactId, String phone) {
        if (contactId == 0L) {
            contactId = ContactLookup.getContactIdByPhone(context, phone);
            Timber.d("contactId after search contact DB again : %s", contactId);
        }
        return contactId;
    }

    /**
     * Emits one ProfileResult. It is either the untouched holder with code 1, emitted at once, or
     * the same holder after the service reply has been applied.
     */
    public Observable<ProfileResult> getCallerId(CallLookupRequest request) {
        ProfileResult resultHolder;
        Timber.d("getCallerIdHelper : phone -> %s, cnapName -> %s, contactId -> %s", request.getPhone(), request.getCnapName(), request.getContactID());
        // result code 1 until a hidden contact is matched
        resultHolder = new ProfileResult(request.getResultReceiver(), 1, "");
        // The tier is read once and carried into CallerIdResultFunction, so it is fixed for the
        // rest of this lookup.
        ServiceTierInfoDTO.ServiceTier serviceTier = userPreferences.getServiceTier();

        // Outgoing calls, a null direction and a null or empty phone all skip the lookup. Example:
        // direction "incall", contact id 0, and a phone that matches no contact. The id resolves
        // to 0, so isUnknownCaller returns false and the service is asked.
        if (!Strings.isNullOrEmpty(request.getPhone()) && request.getDirection() != null && request.getDirection().equals("incall")) {
            if (!isUnknownCaller(request.getContactID(), request.getPhone())) {
                // Both boolean flags are passed as false. The reply is mapped through
                // handleCallerId before being turned into an Observable.
                return callerIdRepository.sendCallerIdEvent(requestMapper.toClientEvent(request), false, false)
                        .map(new CallerIdResultFunction(this, request, resultHolder, serviceTier)).toObservable();
            }
        }
        return Observable.just(resultHolder);
    }

    /**
     * The profile tag is always set first, even when nothing else changes. Code 1 is kept when the
     * mapper returns null or the mapped name is null or empty. Otherwise the contact is stored
     * with the CNAP name and the code becomes 2 in either of two cases: its count rates as medium
     * or high severity, or the tier is PREMIUM with auto-renew on, whatever the count.
     */
    public ProfileResult applyHiddenContact(CallerId callerId, CallLookupRequest request, ProfileResult resultHolder, ServiceTierInfoDTO.ServiceTier serviceTier) {
        resultHolder.setProfileTag(callerId.getProfileTag());
        HiddenContactItem hiddenContactItem = hiddenContactMapper.toHiddenContactItem(callerId, request.getPhone());

        if (hiddenContactItem == null) {
            return resultHolder;
        }

        Timber.d("Hidden contact : phone -> %s, name -> %s, risk rating -> %s", hiddenContactItem.getNumber(), hiddenContactItem.getName(), hiddenContactItem.getCount());

        if (Strings.isNullOrEmpty(hiddenContactItem.getName())) {
            Timber.d("Name is null or empty");
            return resultHolder;
        }

        // && binds tighter than ||, so the PREMIUM and auto-renew pair forms a single alternative
        // to the two severity checks.
        if (isSuspiciousRisk(hiddenContactItem.getCount()) || isHighRisk(hiddenContactItem.getCount())
                || serviceTier == ServiceTierInfoDTO.ServiceTier.PREMIUM && userPreferences.isAutoRenew()) {
            contactRepository.createHiddenContact(hiddenContactItem, request.getCnapName());
            // result code 2 marks a matched hidden contact
            resultHolder.setResultCode(2);
        }

        return resultHolder;
    }

    /**
     * Uses the context passed in rather than the field; isUnknownCaller passes the field.
     */
    int lookupContactValidation(Context context, long contactId) {
        return ContactLookup.getRiskRatingByContactId(context, contactId);
    }


    /**
     * isHighRisk and isSuspiciousRisk are thin wrappers over ThresholdsKt; isUnknownCaller and
     * applyHiddenContact both test a rating against the pair.
     */
    boolean isHighRisk(int riskRating) {
        return ThresholdsKt.isSeverityHigh(riskRating);
    }

    boolean isSuspiciousRisk(int riskRating) {
        return ThresholdsKt.isSeverityMedium(riskRating);
    }

    /**
     * Only completes when contact permissions are missing or the user is not registered. Otherwise
     * the id is resolved as in isUnknownCaller. An id that stays at 0 or below is treated as
     * Hidden, and only the Device type sets the boolean passed to toClientEventInfo.
     */
    public io.reactivex.rxjava3.core.Completable getCallerIdWithProfile(CallLookupRequest request, String profileTag) {
        if (ContactPermissionChecker.hasContactPermissions(context) && userPreferences.isRegistered()) {
            long contactId = resolveContactId(request.getContactID(), request.getPhone());
            ContactValidationType validationType = (contactId > 0) ? contactRepository.getContactValidationType(contactId) : ContactValidationType.Hidden;
            PostEventData2 eventData = requestMapper.toClientEventInfo(request, validationType == ContactValidationType.Device, profileTag);
            return callerIdRepository.postPhoneEvent(eventData, null);
        } else {
            Timber.i("Permissions not granted or user is not eligible for service");
            return io.reactivex.rxjava3.core.Completable.complete();
        }
    }

    /**
     * Returns the HiddenContactManager's validation Completable unchanged; nothing here subscribes
     * to it.
     */
    public io.reactivex.rxjava3.core.Completable getBlockedContacts() {
        return contactRepository.createValidationCompletable();
    }

    /**
     * Entry point for CallerIdResultFunction; the returned holder is the object getCallerId
     * created.
     */
    public ProfileResult handleCallerId(CallLookupRequest request, ProfileResult resultHolder, ServiceTierInfoDTO.ServiceTier serviceTier, CallerId callerId) {
        handleHiddenContact(request, resultHolder, serviceTier, callerId);
        return resultHolder;
    }
}
