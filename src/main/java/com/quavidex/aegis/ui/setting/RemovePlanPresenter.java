/*
 * removePlan chains an account sync, a subscription reset and a change that allows unknown callers
 * on the IO scheduler, and observes the result on the main thread. On success, it resets the
 * trial, deletes hidden contacts, tracks the removal with the plan type read before the sync,
 * notifies the view and refreshes the advertising id in the background. On failure, it maps the
 * error, tracks it, logs it, posts an ApiException on the event bus and notifies the view. The
 * view is a no-op until setView supplies a real one.
 */
package com.quavidex.aegis.ui.setting;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import app.callerid.spec.CallerIdSpecController;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.aegis.manager.AdvertisingIdFetcher;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.HiddenContactManager;
import com.quavidex.aegis.manager.ncb.UnknownCallersManager;
import com.quavidex.aegis.model.AccountType;
import com.quavidex.aegis.model.error.ApiException;
import com.quavidex.aegis.ui.common.LegacyBase;
import com.quavidex.aegis.util.ApiErrorMapper;
import com.quavidex.aegis.util.EventBus;

import io.reactivex.rxjava3.core.Completable;

import timber.log.Timber;

/**
 * Presenter for removing the user's plan.
 */
public class RemovePlanPresenter extends LegacyBase<RemovePlanView> {

    private final AegisPreferences accountManager;
    private final ApiErrorMapper errorMapper;
    private final EventCallbacks analytics;
    private final AdvertisingIdFetcher adIdManager;
    private final CallerIdSpecController subscriptionService;
    private final UnknownCallersManager planRepository;
    private final EventBus helper;
    private final HiddenContactManager sessionManager;
    /**
     * Starts as RemovePlanView.createEmpty, so results that arrive before setView do nothing.
     */
    private RemovePlanView view;

    public RemovePlanPresenter(AegisPreferences accountManager, EventBus helper, HiddenContactManager sessionManager,
                               CallerIdSpecController subscriptionService, ApiErrorMapper errorMapper, EventCallbacks analytics,
                               AdvertisingIdFetcher adIdManager,
                               UnknownCallersManager planRepository) {
        this.view = RemovePlanView.createEmpty();
        this.accountManager = accountManager;
        this.helper = helper;
        this.sessionManager = sessionManager;
        this.subscriptionService = subscriptionService;
        this.errorMapper = errorMapper;
        this.analytics = analytics;
        this.adIdManager = adIdManager;
        this.planRepository = planRepository;
    }

    private Completable subscriptionStep() {
        // onErrorComplete turns a failure into completion, so the chain goes on. Only a
        // syncAccount error reaches onRemoveFailed.
        return subscriptionService.resetAll().onErrorComplete();
    }

    private Completable planStep() {
        return planRepository.allowUnknownCallers().onErrorComplete();
    }

    private void reportRemovalError(ApiErrorType errorType, Throwable err) {
        // FORBIDDEN is reported as UNAUTHORIZED_REMOVAL; every other type is passed through
        // unchanged.
        if (errorType == ApiErrorType.FORBIDDEN) {
            errorType = ApiErrorType.UNAUTHORIZED_REMOVAL;
        }

        Timber.e(err, "Failed to delete user subscription with error code %d", errorType.getErrorCodeCode());

        helper.post(new ApiException(errorType, err));
    }


    /**
     * The returned disposable is not kept; the fetch runs on the IO scheduler and only logs its
     * outcome.
     */
    @SuppressLint("CheckResult")
    private void fetchAdId() {
        adIdManager.syncAdvertisingId()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(
                        () -> Timber.d("adId fetch completed on removing service"),
                        error -> Timber.d(error, "adId fetch failed on removing service")
                );
    }

    /**
     * oldPlan is the account type captured before the sync, so analytics record the plan that was
     * removed.
     */
    private void onRemoveSucceeded(AccountType oldPlan) {
        accountManager.resetTrial();
        sessionManager.deleteAllHiddenContacts();
        analytics.trackPlanRemoved(oldPlan);

        view.onRemoveSuccess();

        fetchAdId();
    }

    private void onRemoveFailed(@NonNull Throwable err) {
        ApiErrorType errorType = errorMapper.getErrorType(err);

        analytics.trackPlanRemovalFailed();

        reportRemovalError(errorType, err);

        view.onRemoveError();
    }

    public void removePlan() {
        // Read before the chain starts, because syncAccount may change the stored account type.
        final AccountType planFuture = accountManager.getAccountType();

        // ignoreElements drops any emitted values and keeps only completion or error, so the next
        // steps start once the sync finishes.
        accountManager.syncAccount().ignoreElements()
                .andThen(subscriptionStep())
                .andThen(planStep())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> onRemoveSucceeded(planFuture),
                        error -> onRemoveFailed(error));
    }

    public void setView(RemovePlanView view) {
        this.view = view;
    }
}
