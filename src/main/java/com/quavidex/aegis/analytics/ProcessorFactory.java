package com.quavidex.aegis.analytics;

import com.quavidex.aegis.data.api.CarrierTrialApi;
import com.quavidex.aegis.manager.AegisPreferences;

import d.b.b_2;

import e.b.p.b.v;

import f.a.a;

/**
 * Creates a new TrialOfferAnalytics on each get(). The scheduler comes from the injected provider,
 * so the threading is decided by its binding, not here.
 */
public final class ProcessorFactory implements b_2<TrialOfferAnalytics> {
    private final a<AegisPreferences> managerProvider;

    private final a<CarrierTrialApi> repositoryProvider;

    private final a<v> schedulerProvider;

    public ProcessorFactory(a<AegisPreferences> managerProvider, a<CarrierTrialApi> repositoryProvider, a<v> schedulerProvider) {
        this.managerProvider = managerProvider;
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public TrialOfferAnalytics get() {
        return newInstance(managerProvider.get(), repositoryProvider.get(), schedulerProvider.get());
    }

    public static ProcessorFactory create(a<AegisPreferences> managerProvider, a<CarrierTrialApi> repositoryProvider, a<v> schedulerProvider) {
        return new ProcessorFactory(managerProvider, repositoryProvider, schedulerProvider);
    }

    /**
     * The argument order must match the TrialOfferAnalytics constructor: preferences, trial API,
     * scheduler.
     */
    public static TrialOfferAnalytics newInstance(AegisPreferences manager, CarrierTrialApi repository, v scheduler) {
        return new TrialOfferAnalytics(manager, repository, scheduler);
    }
}
