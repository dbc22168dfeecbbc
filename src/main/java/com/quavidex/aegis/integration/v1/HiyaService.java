/*
 * Android service whose onBind returns a stub that serves caller-ID and blocking requests using
 * the fields onCreate injects. Lookup, event and image calls first run buildRequest, which fails
 * for unregistered users and otherwise applies the client spec. They then chain the client call,
 * block until it finishes and wrap the outcome in a response object rather than throwing. Calls on
 * the OemBlockHandler skip that gate, and many other stub methods return a fixed
 * unsupported-operation error.
 */
package com.quavidex.aegis.integration.v1;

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
import com.quavidex.axolotl.callprotect.data.HiyaUserConfiguration;
import com.quavidex.axolotl.callprotect.data.HiyaService2;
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

@Deprecated
public final class HiyaService extends Service {
  /**
   * Client for every remote step here: spec, phone lookup, caller-ID events, event posts and image
   * URIs.
   */
  CallerIdSpecController client;
  
  /**
   * Converts stub arguments to client models and CallerId results to EventCallerId or
   * CallerIdDetails.
   */
  CallerIdMapper callerIdMapper;
  
  /**
   * Source of registration state and tier for buildRequest; also stores the dialer version read in
   * onBind.
   */
  AegisPreferences userManager;
  
  /**
   * Backs the block-status, availability, request and report calls, which bypass buildRequest.
   */
  OemBlockHandler preferences;
  
  /**
   * Read only by getVersion.
   */
  AppConfig identityProvider;
  
  /**
   * Outgoing events are looked up by number and country hint; any other direction is sent as a
   * caller-ID event. The client methods are called while reportEvent builds its chain, after
   * buildRequest has run but before its Completable is subscribed.
   */
  private Single<CallerId> resolveCallerId(EventData event) {
    if (event.getDirection() == EventDirection.OUTGOING) {
      // materialize wraps the value, completion or error as a notification and take(1) keeps the
      // first, so Single.fromObservable gets exactly one item.
      return Single.fromObservable(client.lookupPhone(event.getPhoneNumber().getPhoneNumber(),event.getPhoneNumber().getCountryHint(), false).toObservable().materialize().take(1L).flatMap(hiyaBasicNumber -> {
        // Completion and error notifications carry no value, so an empty lookup and a failed
        // lookup both become an unknown contact, built with the tag "en-US" under an en-US default
        // locale.
        if (hiyaBasicNumber.getValue() == null) {
          return Observable.just(CallDisplayUtils.createUnknownContact(Locale.getDefault().toLanguageTag()));
        }
        return Observable.just(hiyaBasicNumber.getValue());
      }));
    }
    else {
      // Errors signalled by the returned Single pass through here and are turned into an error
      // response by reportEvent's SingleResponseTransformer.
      return client.sendCallerIdEvent(callerIdMapper.toEventModel(event), false, false);
    }
  }

  /**
   * Registration and tier are read when this method is called, not on subscription, so every gated
   * stub method checks them afresh.
   */
  private Completable buildRequest() {
    // A failing Completable stops andThen from subscribing the chained client call, so the stub
    // method ends in its error path.
    if (!userManager.isRegistered()) {
      return Completable.error(new IllegalStateException("User not eligible for Example Service requests. Please login to basic or premium and be on Example Carrier"));
    }
    // Any other tier, or null, gives false.
    boolean isPremium = userManager.getServiceTier() == ServiceTierInfoDTO.ServiceTier.PREMIUM;
    return client.applySpec(Locale.getDefault().toLanguageTag(), true, isPremium, true, null, new CacheDownloadSetting(false, CacheDownloadSetting.CacheDownloadPref.ANY));
  }

  /**
   * Each bind builds a new stub whose methods read the service's injected fields; the dialer
   * version extra is stored before the stub is built.
   */
  @Override
  public IBinder onBind(Intent intent) {
    // A null or empty extra leaves setDialerAarVersion uncalled, so the stored value stays as it was.
    String aarVersion = intent.getStringExtra("HEADLESS_AAR_VERSION_KEY");
    if (!Strings.isNullOrEmpty(aarVersion)) {
      userManager.setDialerAarVersion(aarVersion);
    }
    // The private helpers only forward to callerIdMapper, so checkNumber and reportEvent can map
    // by method reference.
    return new HiyaService2.HiyaServiceStub() {
      private EventCallerId eventCallerIdOf(CallerId source) {
        return callerIdMapper.toEventCallerId(source);
      }

      private CallerIdDetails callerIdDetailsOf(CallerId source) {
        return callerIdMapper.toCallerIdDetails(source);
      }

      @Override
      public MaybeErrorResponse updateCallerProfile(CallerProfileUserInfo profile) {
        // Unsupported operations return an error wrapping UnsupportedOperationException instead of
        // throwing, so the binder caller still gets a response. The other unsupported methods do
        // the same, with null value and type in SingleResponse and ListResponse.
        return new MaybeErrorResponse(new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }

      @Override
      public MaybeErrorResponse postEvent(PostEventData data) {
        // Success yields a MaybeErrorResponse with a null error, and onErrorReturn wraps a failed
        // gate or post; blockingGet holds the calling thread until then. The catch covers
        // exceptions thrown while the chain is being built, such as from toPostEventModel.
        try {
          return buildRequest()
            .andThen(client.postPhoneEvent(callerIdMapper.toPostEventModel(data), null))
            .toSingleDefault(new MaybeErrorResponse(null))
            .onErrorReturn(t -> new MaybeErrorResponse(new RemoteHiyaApiException(t)))
            .blockingGet();
        } catch (Exception e) {
          return new MaybeErrorResponse(new RemoteHiyaApiException(e));
        }
      }

      @Override
      public MaybeErrorResponse submitNumberEvent(ExtendedPhoneNumber phoneNumber, boolean reportable, PostEventData data) {
        return new MaybeErrorResponse(new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }

      @Override
      public SingleResponse searchDirectory(String query, String type, List<FilterType> filters, List<PriceFilterType> prices, double latitude, double longitude, int radius, int pageNumber, boolean includeTopResults, SourceType source) {
        return new SingleResponse(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }

      @Override
      public MaybeErrorResponse updateProfileConfiguration(HiyaCallerProfileConfiguration configuration) {
        return new MaybeErrorResponse(new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }

      @Override
      public SingleResponse checkNumber(ExtendedPhoneNumber phoneNumber) {
        // An empty lookup becomes the default details as a success response, and a failed gate or
        // lookup becomes an error response in SingleResponseTransformer. The default details are
        // built on every call, even when a number is found.
        try {
          return buildRequest()
            .andThen(client.lookupPhone(phoneNumber.getPhoneNumber(),phoneNumber.getCountryHint(), false))
            .map(this::callerIdDetailsOf)
            .defaultIfEmpty(callerIdMapper.createDefaultCallerIdDetails())
            .compose(new SingleResponseTransformer<>(CallerIdDetails.class))
            .blockingGet();
        } catch (Exception e) {
          return new SingleResponse(null, null, new RemoteHiyaApiException(e));
        }
      }

      @Override
      public MaybeErrorResponse updateDirectoryUser(DirectoryUserInfo info) {
        return new MaybeErrorResponse(new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }

      @Override
      public MaybeErrorResponse updateDirectoryConfiguration(HiyaDirectoryConfiguration configuration) {
        return new MaybeErrorResponse(new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }

      @Override
      public SingleResponse reportEvent(EventData data) {
        // Stream errors, from the gate or from resolveCallerId, end as error responses; the catch
        // sees only exceptions thrown while assembling, including those from resolveCallerId's
        // client calls.
        try {
          return buildRequest()
            .andThen(resolveCallerId(data))
            .map(this::eventCallerIdOf)
            .compose(new SingleResponseTransformer<>(EventCallerId.class))
            .blockingGet();
        } catch (Exception e) {
          return new SingleResponse(null, null, new RemoteHiyaApiException(e));
        }
      }

      @Override
      public String hashValue(String key) {
        // Calls on preferences skip buildRequest, so they answer for unregistered users too.
        return preferences.getBlockStatus(key);
      }

      @Override
      public boolean isEnabled() {
        return preferences.isBlockingAvailable();
      }

      @Override
      public void recordSync(String key, boolean enabled, long ttlSeconds) {
        preferences.handleOemRequest(key, enabled, ttlSeconds);
      }

      @Override
      public SingleResponse getLocationInfo(double lat, double lon) {
        return new SingleResponse(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }

      @Override
      public String resolveName(String key, String defaultValue) {
        try {
          // No onErrorReturn here: blockingGet rethrows a failed gate or image call into the
          // catch, so an unregistered user gets an empty string.
          return buildRequest()
            .andThen(client.getImageUri(key, defaultValue))
            .blockingGet();
        } catch (Exception e) {
          return "";
        }
      }

      @Override
      public MaybeErrorResponse updateUserConfiguration(HiyaUserConfiguration configuration) {
        return new MaybeErrorResponse(new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }

      @Override
      public ListResponse fetchCategories() {
        return new ListResponse(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }

      @Override
      public MaybeErrorResponse trackEvent(TrackEventType event, Parameters parameters) {
        return new MaybeErrorResponse(new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }

      @Override
      public ListResponse batchLookup(List<ExtendedPhoneNumber> phoneNumbers) {
        return null;
      }

      @Override
      public ListResponse searchNearby(String query, double latitude, double longitude) {
        return new ListResponse(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }

      @Override
      public String getVersion() {
        // Answers without the buildRequest gate.
        return identityProvider.getVersionName();
      }

      @Override
      public MaybeErrorResponse submitCallEvent(ExtendedPhoneNumber phoneNumber, int type, String extra, String category, PostEventData data) {
        return new MaybeErrorResponse(new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }

      @Override
      public SingleResponse searchPlaces(String query, double latitude, double longitude) {
        return new SingleResponse(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }

      @Override
      public void setLastUpdate(String key, long timestamp) {
        preferences.reportFromOem(key);
      }

      @Override
      public ListResponse fetchNearbyEntries(double lat, double lon) {
        return new ListResponse(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }

      @Override
      public SingleResponse lookupLocation(String address, double latitude, double longitude) {
        return new SingleResponse(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }

      @Override
      public SingleResponse getLocationName(String area, double latitude, double longitude) {
        return new SingleResponse(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }

      @Override
      public ListResponse fetchSpamNumbers(double lat, double lon) {
        return new ListResponse(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }

      @Override
      public ListResponse fetchTopNumbers(double lat, double lon) {
        return new ListResponse(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }

      @Override
      public void clearCache() {}

      @Override
      public String getDeviceId() {
        return "";
      }

      @Override
      public String getRegion(double latitude, double longitude) {
        return "";
      }

      @Override
      public void resetData() {}

      @Override
      public SingleResponse fetchNumberInfo(String phoneNumber, String region) {
        return new SingleResponse(null, null, new RemoteHiyaApiException(new UnsupportedOperationException("Operation not supported")));
      }
    };
  }


  /**
   * Injection runs before super.onCreate, and Android calls onCreate before onBind, so the fields
   * are set before any stub method runs.
   */
  @Override
  public void onCreate() {
    ComponentAccessor.getComponent().inject(this);
    super.onCreate();
  }
  
}
