/*
 * Tags failing API streams with the HTTP action they belong to. apply adds a doOnError step that
 * logs the error with the action. When the error is a HiyaRetrofitException, the step also records
 * that action on it. The error still travels on downstream, so a later retry step sees the tagged
 * exception.
 */
package com.quavidex.aegis.exception;

import com.quavidex.api.data.LibApiConstants;
import com.quavidex.api.exception.HiyaRetrofitException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;

import timber.log.Timber;

public final class ActionErrorTransformer<T> implements ObservableTransformer<T, T> {
    /**
     * Fixed per instance, so every error from one stream gets the same action.
     */
    private final LibApiConstants.HTTP_ACTIONS action;

    public ActionErrorTransformer(LibApiConstants.HTTP_ACTIONS action) {
        this.action = action;
    }

    private void attachAction(Throwable throwable, LibApiConstants.HTTP_ACTIONS action) {
        if (throwable instanceof HiyaRetrofitException) {
            ((HiyaRetrofitException) throwable).setAction(action);

        } else {
            Timber.e(throwable, "Non HiyaRetrofitException has been thrown. %s", throwable.getClass());
        }
    }

    private void handleError(Throwable throwable) {
        Timber.e(throwable, "Error with the action %s", action);
        attachAction(throwable, action);
    }

    @Override
    public Observable<T> apply(Observable<T> apiActionObservable) {
        return apiActionObservable.doOnError(throwable -> handleError(throwable));
    }
}
