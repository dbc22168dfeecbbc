/*
 * Registers the device's Firebase push token with the backend. getUserStatus asks
 * FirebaseMessaging for the token and pushes each successful result into a BehaviorSubject.
 * syncData turns every token that subject emits into a registration call, using the stored carrier
 * value as the ctn. reportNumber posts the token through the shared scheduler and error
 * transformers, and retries failures with growing delays.
 */
package com.quavidex.aegis.manager;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quavidex.aegis.exception.ActionErrorTransformer;
import com.quavidex.aegis.remote.FcmTokenRepository;
import com.quavidex.aegis.di3.ObservableSchedulerTransformer;
import com.quavidex.api.aegis.data.dto.DeviceTokenDTO;
import com.quavidex.api.data.LibApiConstants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.subjects.Subject;

import retrofit2.Response;

import java.util.concurrent.TimeUnit;

public class FcmTokenRegistrar implements AegisService {
    private final FcmTokenRepository fcmApi;
    private final AegisPreferences settings;
    /**
     * Holds the latest token, so a subscriber that arrives after the fetch has finished still
     * receives it. The subject never completes, so streams built on it stay open.
     */
    private final Subject<String> tokenSubject =
            io.reactivex.rxjava3.subjects.BehaviorSubject.create();

    public FcmTokenRegistrar(FcmTokenRepository api, AegisPreferences settingsValue) {
        fcmApi = api;
        settings = settingsValue;
    }

    @Override
    public Observable<String> getUserStatus() {
        FirebaseMessaging.getInstance()
                .getToken()
                .addOnCompleteListener(task -> onTokenTask(task));
        return getTokenSubject();
    }

    @Override
    public Observable<Response<Void>> syncData() {
        return getUserStatus()
                .flatMap(tokenValue -> registerStoredToken(tokenValue));
    }

    @Override
    public Observable<Response<Void>> reportNumber(
            String ctn, String fcmToken) {
        // Both checks run when reportNumber is called, not when the stream is subscribed. A null
        // or empty token or ctn therefore throws IllegalArgumentException to the caller.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(fcmToken));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(ctn));
        timber.log.Timber.d("Registering fcmToken");
        // range(1, 4) pairs the first four errors with attempts 1 to 4. Attempts 1, 2 and 3 wait
        // 3, 9 and 27 seconds before resubscribing. The fourth error is passed downstream, so at
        // most four requests are made in total.
        return fcmApi
                .registerFcmToken(
                        ctn, new DeviceTokenDTO(fcmToken))
                .compose(new ObservableSchedulerTransformer<>())
                .compose(new ActionErrorTransformer<>(
                        LibApiConstants.HTTP_ACTIONS.REGISTER_FCM_TOKEN))
                // Failed attempts are retried after a delay of 3^attempt seconds.
                .retryWhen(errors -> errors
                        .zipWith(Observable.range(1, 4), (error, attempt) -> attempt < 4
                                ? Observable.timer((long) Math.pow(3.0, attempt.intValue()), TimeUnit.SECONDS)
                                : Observable.<Long>error(error))
                        .flatMap(timer -> timer));
    }

    private void onTokenTask(Task<String> task) {
        // A failed task emits nothing, so subscribers keep whatever token the subject already
        // holds, if any.
        if (task.isSuccessful()) {
            tokenSubject.onNext(task.getResult());
        }
    }

    private ObservableSource<Response<Void>> registerStoredToken(String fcmToken) {
        String carrier = settings.getCarrier();
        if (!Strings.isNullOrEmpty(carrier)) {
            return reportNumber(carrier, fcmToken);
        }
        return Observable.empty();
    }

    /**
     * One step of the retry counter: the error is dropped and the attempt number passes on.
     */
    static Integer retryAttempt(Throwable error, Integer attempt) {
        return attempt;
    }

    public Observable<String> getTokenSubject() {
        return tokenSubject;
    }
}
