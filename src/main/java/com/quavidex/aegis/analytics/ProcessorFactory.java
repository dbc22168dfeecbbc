/*
 * Dagger Factory for TrialOfferAnalytics, which is built from preferences, the carrier trial API
 * and an RxJava Scheduler. get resolves all three providers in that order on every call and passes
 * them to newInstance, so each call returns a new instance.
 */
package com.quavidex.aegis.analytics;

import com.quavidex.aegis.data.api.CarrierTrialApi;
import com.quavidex.aegis.manager.AegisPreferences;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ProcessorFactory implements Factory<TrialOfferAnalytics> {
    private final Provider<AegisPreferences> managerProvider;

    private final Provider<CarrierTrialApi> repositoryProvider;

    private final Provider<Scheduler> schedulerProvider;

    public ProcessorFactory(Provider<AegisPreferences> managerProvider, Provider<CarrierTrialApi> repositoryProvider, Provider<Scheduler> schedulerProvider) {
        this.managerProvider = managerProvider;
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public TrialOfferAnalytics get() {
        // Provider order here must match the constructor order: preferences, API, scheduler.
        return newInstance(managerProvider.get(), repositoryProvider.get(), schedulerProvider.get());
    }

    public static ProcessorFactory create(Provider<AegisPreferences> managerProvider, Provider<CarrierTrialApi> repositoryProvider, Provider<Scheduler> schedulerProvider) {
        return new ProcessorFactory(managerProvider, repositoryProvider, schedulerProvider);
    }

    /**
     * Builds directly from resolved values, so callers that already hold the dependencies can skip
     * the providers.
     */
    public static TrialOfferAnalytics newInstance(AegisPreferences manager, CarrierTrialApi repository, Scheduler scheduler) {
        return new TrialOfferAnalytics(manager, repository, scheduler);
    }
}
