/*
 * Serves caller-id requests from a bound client through the binder returned by onBind, using a
 * lookup client, a mapper and an OEM block-status handler. onCreate runs injection before anything
 * else, and Android calls onCreate before onBind, so all five fields are set when the binder is
 * made. Each network-backed binder call first runs createPremiumRequest, which fails for
 * unregistered users and otherwise applies locale and tier settings to apiClient. Only after that
 * does the call run its lookup or event post, map the result and block for it. Failures come back
 * as response objects that carry a RemoteHiyaApiException, and many operations always answer with
 * an UnsupportedOperationException error.
 */
package com.quavidex.aegis.integration.v2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.common.base.Strings;
import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.service.OemBlockHandler;
import com.quavidex.aegis.util.CallDisplayUtils;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;
import com.quavidex.axolotl.callprotect.data.DirectoryUserInfo;
import com.quavidex.axolotl.callprotect.data.FilterType;
import com.quavidex.axolotl.callprotect.data.HiyaDirectoryConfiguration;
import com.quavidex.axolotl.callprotect.data.HiyaService2;
import com.quavidex.axolotl.callprotect.data.HiyaUserConfiguration;
import com.quavidex.axolotl.callprotect.data.ListResponse;
import com.quavidex.axolotl.callprotect.data.MaybeErrorResponse;
import com.quavidex.axolotl.callprotect.data.PriceFilterType;
import com.quavidex.axolotl.data.RemoteHiyaApiException;
import com.quavidex.axolotl.data.SingleResponse;
import com.quavidex.axolotl.data.SourceType;
import com.quavidex.axolotl.callprotect.data.callerprofile.CallerIdDetails;
import com.quavidex.axolotl.callprotect.data.callerprofile.CallerProfileUserInfo;
import com.quavidex.axolotl.callprotect.data.callerprofile.EventCallerId;
import com.quavidex.axolotl.callprotect.data.callerprofile.EventData;
import com.quavidex.axolotl.callprotect.data.callerprofile.EventDirection;
import com.quavidex.axolotl.callprotect.data.callerprofile.ExtendedPhoneNumber;
import com.quavidex.axolotl.callprotect.data.callerprofile.HiyaCallerProfileConfiguration;
import com.quavidex.axolotl.callprotect.data.callerprofile.PostEventData;
import com.quavidex.axolotl.callprotect.data.trackevent.Parameters;
import com.quavidex.axolotl.callprotect.data.trackevent.TrackEventType;
import com.quavidex.client.callerid.data.model.CacheDownloadSetting;
import com.quavidex.client.model.CallerId;
import app.callerid.spec.CallerIdSpecController;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Locale;

public final class HiyaService extends Service {

    /**
     * Package-private, like the four fields below, so HiyaServiceInjector in this package can
     * assign it; the binder's block-status methods delegate to it.
     */
    OemBlockHandler cacheStore;

    /**
     * Read for registration, service tier and storing the AAR version; checked before every
     * network request.
     */
    AegisPreferences subscriptionManager;

    /**
     * Applies the locale and tier spec and performs phone lookups, event posts and image lookups.
     */
    CallerIdSpecController apiClient;

    /**
     * Converts between binder data types and the client's CallerId and event models.
     */
    CallerIdMapper callerIdMapper;

    /**
     * Supplies the version name reported by getVersion.
     */
    AppConfig headerProvider;

    @Override
    public IBinder onBind(Intent intent) {
        // The extra is absent when the binding intent does not set it, and getStringExtra then
        // returns null.
        String aarVersion = intent.getStringExtra("HEADLESS_AAR_VERSION_KEY");
        // A missing or empty version leaves the previously stored value untouched.
        if (!Strings.isNullOrEmpty(aarVersion)) {
            subscriptionManager.setDialerAarVersion(aarVersion);
        }

        // A new stub is created per bind. It reads the outer fields at call time, so it sees
        // whatever the service holds then.
        return new HiyaService2.HiyaServiceStub() {

            private EventCallerId mapEventCallerId(CallerId item) {
                return callerIdMapper.toEventCallerId(item);
            }

            private CallerIdDetails mapCallerIdDetails(CallerId item) {
                return callerIdMapper.toCallerIdDetails(item);
            }

            @Override
            public ListResponse searchNearby(String searchText, double latitude, double longitude) {
                // The data and type slots stay null and the error slot carries the cause, so the
                // client learns of the failure from the response rather than from a thrown
                // exception; later unsupported methods follow the same shape.
                return new ListResponse<>(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
            }

            @Override
            public SingleResponse lookupLocation(String countryCode, double latitude, double longitude) {
                return new SingleResponse<>(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
            }

            @Override
            public SingleResponse fetchNumberInfo(String phoneNumber, String searchText) {
                return new SingleResponse<>(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
            }

            @Override
            public SingleResponse checkNumber(ExtendedPhoneNumber number) {
                try {
                    // andThen subscribes to the lookup only after the spec completes, so an
                    // ineligible user never triggers a lookup. An empty lookup becomes default
                    // details, and the transformer turns errors into a response. blockingGet holds
                    // the binder thread until the whole chain finishes.
                    return createPremiumRequest().andThen(apiClient.lookupPhone(number.getPhoneNumber(), number.getCountryHint(), false))
                            .map(this::mapCallerIdDetails)
                            .defaultIfEmpty(callerIdMapper.createDefaultCallerIdDetails())
                            .compose(new SingleResponseTransformer<>(CallerIdDetails.class))
                            .blockingGet();
                } catch (Exception e) {
                    // Catches anything thrown outside the stream, such as a null number while
                    // building the chain, and wraps it like a stream error.
                    return new SingleResponse<>(null, null, new RemoteHiyaApiException(e));
                }
            }

            @Override
            public void resetData() {
            }

            @Override
            public MaybeErrorResponse postEvent(PostEventData post) {
                try {
                    // The post yields no value, so toSingleDefault turns completion into a
                    // response with a null error. onErrorReturn converts any failure, including
                    // the eligibility error, into a response that carries it.
                    return createPremiumRequest()
                            .andThen(apiClient.postPhoneEvent(callerIdMapper.toPostEventModel(post), null))
                            .toSingleDefault(new MaybeErrorResponse(null))
                            .onErrorReturn(error -> new MaybeErrorResponse(new RemoteHiyaApiException(error)))
                            .blockingGet();
                } catch (Exception e) {
                    // Covers exceptions raised while building the chain, for example by the
                    // mapper, before any subscription.
                    return new MaybeErrorResponse(new RemoteHiyaApiException(e));
                }
            }

            @Override
            public SingleResponse reportEvent(EventData eventData) {
                try {
                    // Which lookup runs depends on the call direction (see lookupEventCallerId),
                    // and the transformer wraps both success and failure.
                    return createPremiumRequest()
                            .andThen(lookupEventCallerId(eventData))
                            .map(this::mapEventCallerId)
                            .compose(new SingleResponseTransformer<>(EventCallerId.class))
                            .blockingGet();
                } catch (Exception e) {
                    return new SingleResponse<>(null, null, new RemoteHiyaApiException(e));
                }
            }

            @Override
            public MaybeErrorResponse updateUserConfiguration(HiyaUserConfiguration hiyaUserConfiguration) {
                return new MaybeErrorResponse(new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
            }

            @Override
            public SingleResponse searchDirectory(String s, String s1, List<FilterType> list, List<PriceFilterType> list1, double v, double v1, int i, int i1, boolean b, SourceType sourceType) {
                return new SingleResponse<>(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
            }

            @Override
            public MaybeErrorResponse updateCallerProfile(CallerProfileUserInfo callerProfileUserInfo) {
                return new MaybeErrorResponse(new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
            }

            @Override
            public MaybeErrorResponse submitNumberEvent(ExtendedPhoneNumber extendedPhoneNumber, boolean b, PostEventData postEventData) {
                return new MaybeErrorResponse(new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
            }

            @Override
            public String hashValue(String s) {
                return cacheStore.getBlockStatus(s);
            }

            @Override
            public boolean isEnabled() {
                return cacheStore.isBlockingAvailable();
            }

            @Override
            public String getDeviceId() {
                return "";
            }

            @Override
            public MaybeErrorResponse updateDirectoryConfiguration(HiyaDirectoryConfiguration hiyaDirectoryConfiguration) {
                return new MaybeErrorResponse(new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
            }

            @Override
            public void recordSync(String s, boolean b, long l) {
                cacheStore.handleOemRequest(s, b, l);
            }

            @Override
            public SingleResponse getLocationInfo(double v, double v1) {
                return new SingleResponse<>(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
            }

            @Override
            public String resolveName(String id, String searchText) {
                try {
                    // Any failure, ineligibility included, yields an empty string, so the caller
                    // cannot tell a failure from an empty result.
                    return createPremiumRequest().andThen(apiClient.getImageUri(id, searchText)).blockingGet();
                } catch (Exception e) {
                    return "";
                }
            }

            @Override
            public MaybeErrorResponse submitCallEvent(ExtendedPhoneNumber extendedPhoneNumber, int i, String s, String s1, PostEventData postEventData) {
                return new MaybeErrorResponse(new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
            }

            @Override
            public ListResponse fetchCategories() {
                return new ListResponse<>(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
            }

            @Override
            public MaybeErrorResponse trackEvent(TrackEventType trackEventType, Parameters parameters) {
                return new MaybeErrorResponse(new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
            }

            @Override
            public void setLastUpdate(String s, long l) {
                cacheStore.reportFromOem(s);
            }

            @Override
            public void clearCache() {
            }

            @Override
            public ListResponse fetchNearbyEntries(double v, double v1) {
                return new ListResponse<>(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
            }

            @Override
            public String getVersion() {
                // Reports the app's own version name, not the AAR version recorded in onBind.
                return headerProvider.getVersionName();
            }

            @Override
            public MaybeErrorResponse updateDirectoryUser(DirectoryUserInfo directoryUserInfo) {
                return new MaybeErrorResponse(new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
            }

            @Override
            public MaybeErrorResponse updateProfileConfiguration(HiyaCallerProfileConfiguration hiyaCallerProfileConfiguration) {
                return new MaybeErrorResponse(new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
            }

            @Override
            public String getRegion(double v, double v1) {
                return "";
            }

            @Override
            public SingleResponse searchPlaces(String s, double v, double v1) {
                return new SingleResponse<>(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
            }

            @Override
            public SingleResponse getLocationName(String country, double v, double v1) {
                return new SingleResponse<>(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
            }

            @Override
            public ListResponse fetchTopNumbers(double v, double v1) {
                return new ListResponse<>(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
            }

            @Override
            public ListResponse fetchSpamNumbers(double v, double v1) {
                return new ListResponse<>(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));

            }

            @Override
            public ListResponse batchLookup(List<ExtendedPhoneNumber> list) {
                return null;
            }
        };
    }

    // Outgoing calls use a direct number lookup, falling back to an unknown contact when it has no caller id.
    private Single<CallerId> lookupEventCallerId(EventData data) {
        if (data.getDirection() == EventDirection.OUTGOING) {
            // materialize turns the lookup into notifications and take(1) keeps the first one. An
            // empty lookup emits only onComplete and a failed one only onError, and both have a
            // null value. Either case therefore becomes an unknown contact tagged with the device
            // language (e.g. "en-US") instead of an error, and Single.fromObservable receives
            // exactly one item.
            return Single.fromObservable(apiClient.lookupPhone(data.getPhoneNumber().getPhoneNumber(), data.getPhoneNumber().getCountryHint(), false).toObservable().materialize().take(1L)
                    .flatMap(result -> {
                        if (result.getValue() == null) {
                            return Observable.just(CallDisplayUtils.createUnknownContact(Locale.getDefault().toLanguageTag()));
                        } else {
                            return Observable.just(result.getValue());
                        }
                    }));
        } else {
            // Every other direction posts the mapped event and uses the caller id the client
            // returns, and errors from this path do propagate.
            return apiClient.sendCallerIdEvent(callerIdMapper.toEventModel(data), false, false);
        }
    }

    // Configures the client for the user's service tier; fails when the user is not eligible.
    private Completable createPremiumRequest() {
        // Returning an error Completable makes every andThen chain built on it fail without
        // subscribing to its next step.
        if (!subscriptionManager.isRegistered()) {
            return Completable.error(new IllegalStateException("User not eligible for Ringwise Service requests. Please login to basic or premium and be on Examplecom"));
        }

        // Only the PREMIUM tier counts; any other tier, or a null tier, gives false because enums
        // are compared with ==.
        boolean isPremiumUser = subscriptionManager.getServiceTier() == ServiceTierInfoDTO.ServiceTier.PREMIUM;
        // The locale is sent as a BCP 47 tag such as "en-US", and the spec is reapplied before
        // each request, so locale or tier changes take effect on the next call.
        return apiClient.applySpec(Locale.getDefault().toLanguageTag(), true, isPremiumUser, true, Boolean.TRUE,
                new CacheDownloadSetting(false, CacheDownloadSetting.CacheDownloadPref.ANY)
        );
    }

    @Override
    public void onCreate(
    ) {
        // Injection must come first so that the fields are set before the binder is created in
        // onBind.
        ComponentAccessor.getInstance().inject(this);
        super.onCreate();
    }

}
