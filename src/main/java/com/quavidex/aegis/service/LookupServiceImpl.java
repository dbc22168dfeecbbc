/*
 * Runs caller-id lookups requested by start intents and, when bound, hands out LookupBinder. Each
 * start command registers the contacts observer if permitted and records any preload version. When
 * dependencies exist and the user is registered, it applies the lookup spec, fetches the caller
 * id, sends a phone event and replies through a ResultReceiver. Paths that cannot run a lookup
 * answer the request's ResultReceiver, if present, with an empty result. One CompositeDisposable,
 * disposed in onDestroy, holds all subscriptions.
 */
package com.quavidex.aegis.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.provider.ContactsContract;

import app.callerid.spec.CallerIdSpecController;

import com.quavidex.aegis.analytics.EventReporter;
import com.quavidex.aegis.data.dto.CallLookupRequest;
import com.quavidex.aegis.data.dto.ProfileResult;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.di3.ObservableSchedulerTransformer;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.CallerIdHelper;
import com.quavidex.aegis.manager.HiddenContactManager;
import com.quavidex.aegis.model.error.ApiException;
import com.quavidex.aegis.model.mapper.NameIdRequestMapper;
import com.quavidex.aegis.util.ApiErrorMapper;
import com.quavidex.aegis.util.EventBus;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;
import com.quavidex.api.exception.HiyaRetrofitException;
import com.quavidex.api.exception.RetrofitException;
import com.quavidex.client.callerid.data.model.CacheDownloadSetting;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Locale;

import timber.log.Timber;

public final class LookupServiceImpl extends Service {

    /**
     * Lookups, phone events and contacts-observer runs all share this container, so disposing it
     * stops every one of them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    ApiErrorMapper errorClassifier;
    EventReporter analyticsTracker;
    EventBus errorNotifier;
    AegisPreferences settings;
    CallerIdHelper callerIdManager;
    CallerIdSpecController lookupClient;
    NameIdRequestMapper requestMapper;
    HiddenContactManager contactsManager;
    OemBlockHandler oemBlockHandler;
    private ContactsObserver contactObserver;
    /**
     * Written only in onBind and read only for the log message when callerIdManager is missing.
     */
    private boolean bound;

    private void handleLookupResult(CallLookupRequest request, ProfileResult result) {
        sendPhoneEvent(request, result.getProfileTag());
    }

    private void handleLookupError(CallLookupRequest request, Throwable error) {
        sendPhoneEvent(request, "");
    }

    /**
     * The phone event, carrying the profile tag or an empty tag after an error, runs in its own
     * subscription. Its outcome therefore never changes the reply sent to the caller.
     */
    private void sendPhoneEvent(CallLookupRequest request, String profileTag) {
        disposables.add(callerIdManager.getCallerIdWithProfile(request, profileTag)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(() -> Timber.d("Send phone event successful"),
                   e -> Timber.e(e, "Send phone event on onError.")));
    }

    @Override
    public void onCreate() {
        // Injection runs before any onBind or onStartCommand, both of which read the injected
        // fields.
        ComponentAccessor.getLookupServiceComponent().inject(this);
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Timber.d("Lookup Service Binding");
        bound = true;
        // Binding also records the preload version when the bind intent carries one.
        applyPreloadVersion(intent);
        return new LookupBinder(contactsManager, oemBlockHandler);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("Got StartCommand");
        if (intent == null) {
            Timber.d("(re-)started with null intent");
            // service was restarted. We can never get lookup requests via intent here, otherwise
            // intent would not have been null.
            return Service.START_STICKY;
        }
        registerContactObserver();
        applyPreloadVersion(intent);
        // Replies with an empty result instead of failing when injection left this field null.
        if (callerIdManager == null) {
            Timber.e(new IllegalStateException(), "callerIdManager is null. Was onBind called? "
                    + "%b", bound);
            sendEmptyResult(intent);
            return Service.START_STICKY;
        }
        // Unregistered users get an empty result and no network lookup.
        if (!settings.isRegistered()) {
            sendEmptyResult(intent);
            return Service.START_STICKY;
        }
        CallLookupRequest request = requestMapper.fromIntent(intent);
        // Confidential mode is on only for the PREMIUM tier. The other applySpec arguments fix the
        // device locale's language tag and a cache download setting.
        boolean confidentialMode = settings.getServiceTier() == ServiceTierInfoDTO.ServiceTier.PREMIUM;
        // Because of andThen, getCallerId subscribes only after applySpec completes, so an
        // applySpec failure skips the lookup and goes to the error path. doOnNext and doOnError
        // send the phone event before the subscriber sees each result or error.
        Observable<ProfileResult> callerIdDTOObservable = lookupClient.applySpec(
                Locale.getDefault().toLanguageTag(),
                false,
                confidentialMode,
                true,
                null,
                new CacheDownloadSetting(false, CacheDownloadSetting.CacheDownloadPref.ANY))
                .andThen(callerIdManager.getCallerId(request))
                .doOnNext((v) -> handleLookupResult(request, v))
                .doOnError(v -> handleLookupError(request, v));

        if (callerIdDTOObservable != null) {
            // Adding the subscriber to the container lets onDestroy cancel a lookup that is still
            // running.
            LookupResultSubscriber<ProfileResult> subscriber = new LookupResultSubscriber<>(intent);
            callerIdDTOObservable.compose(new ObservableSchedulerTransformer<>())
                              .subscribeWith(subscriber);
            disposables.add(subscriber);
        } else {
            sendEmptyResult(intent);
            Timber.e(new IllegalStateException(), "callerIdDTOObservable returned null.");
        }
        // Every path returns START_STICKY, so a killed service is recreated and called here with a
        // null intent, which the early return handles.
        return Service.START_STICKY;
    }

    private void applyPreloadVersion(Intent intent) {
        // Checking the key first keeps a missing extra from overwriting the stored preload version
        // with 0.
        if (intent != null && intent.hasExtra("preload_version_key")) {
            int savedAppVersion = intent.getIntExtra("preload_version_key", 0);
            settings.setPreloadVersion(savedAppVersion);
            reportAppVersion();
        }
    }

    private void registerContactObserver() {
        boolean contactPermission = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(),
                "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED;
        // The null check keeps one registration across repeated start commands. The Handler uses
        // the looper of onStartCommand's thread, the main thread, so onChange runs there before
        // handing work to io.
        if (contactObserver == null && contactPermission) {
            contactObserver = new ContactsObserver(new Handler(), disposables, callerIdManager);
            getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
        }
    }

    private void reportAppVersion() {
        PackageManager pm = getPackageManager();
        if (pm == null) {
            return;
        }

        // Parses an APK file at a fixed path under the system root and stores its version code. If
        // the archive is absent or unreadable, nothing is stored.
        PackageInfo pi = pm.getPackageArchiveInfo(Environment.getRootDirectory() +
                                                          "/priv-app/CallProtect_ATT/CallProtect_ATT.apk", 0);
        if (pi != null) {
            settings.setPreloadApkVersion(pi.versionCode);
        }
    }

    private void sendEmptyResult(Intent request) {
        // Code 1 with no bundle is the empty answer; a request without this extra gets no reply.
        ResultReceiver resultReceiver = request.getParcelableExtra("NAME_ID_RESULT_RECEIVER_KEY");
        if (resultReceiver != null) {
            resultReceiver.send(1, null);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing first stops observer-triggered runs before the observer is unregistered.
        disposables.dispose();
        unregisterContactObserver();
        super.onDestroy();
    }

    private void unregisterContactObserver() {
        if (contactObserver != null) {
            getContentResolver().unregisterContentObserver(contactObserver);
        }
    }

    private class LookupResultSubscriber<T extends ProfileResult> extends io.reactivex.rxjava3.observers.DisposableObserver<T> {

        private final Intent request;

        LookupResultSubscriber(Intent request) {
            this.request = request;
        }

        @Override
        public void onNext(T result) {
            Timber.d("LookupResultSubscriber on next");
            // The receiver and result code come from the ProfileResult, not from the request
            // intent; only the error path replies through the intent's receiver.
            ResultReceiver resultReceiver = result.getResultReceiver();
            if (resultReceiver != null) {
                Timber.d("on PostExecute: %s", resultReceiver.toString());
                resultReceiver.send(result.getResultCode(), null);
            } else {
                Timber.d("on PostExecute: no ResultRecevier");
            }
        }

        @Override
        public void onError(Throwable e) {
            // The caller receives its empty answer first. The error is then classified, posted on
            // the event bus as an ApiException and reported to analytics. Offline failures of the
            // retrofit exception type skip only the error log.
            sendEmptyResult(request);
            if (e instanceof HiyaRetrofitException && ((HiyaRetrofitException)e).getKind() == RetrofitException.Kind.OFFLINE) {
            } else {
                Timber.e(e, "LookupResultSubscriber on onError.");
            }
            ApiErrorType type = errorClassifier.getErrorType(e);
            errorNotifier.post(new ApiException(type, e));
            analyticsTracker.onEdgeError(e);
        }

        @Override
        public void onComplete() {
            Timber.d("LookupResultSubscriber on Completed");
        }
    }
}
