/*
 * Supplies ProvisioningController instances; several other factories in this package pass this
 * controller into view models and presenters. get() resolves seven providers once each, left to
 * right, and newInstance hands the values to the controller constructor in the same order. Each
 * call therefore builds a new controller; whether one controller is shared across screens depends
 * on how this factory is bound, not on this code.
 */
package com.quavidex.aegis.provisioning;

import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.util.EventBus;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ProvisioningStateFactory implements Factory<ProvisioningController> {
    private final Provider<ProvisioningStateMachine> repositoryProvider;

    private final Provider<EventBus> schedulersProvider;

    private final Provider<ProvisioningState2> sessionProvider;

    /**
     * Provides the ProvisioningSource, which is passed fourth to the controller.
     */
    private final Provider<ProvisioningSource> flowProvider;

    private final Provider<AegisPreferences> preferencesProvider;

    /**
     * mainScheduler and ioScheduler have the same type, so only their position separates them, and
     * swapping the two would still compile.
     */
    private final Provider<Scheduler> mainScheduler;

    private final Provider<Scheduler> ioScheduler;

    public ProvisioningStateFactory(Provider<ProvisioningStateMachine> repositoryProvider, Provider<EventBus> schedulersProvider, Provider<ProvisioningState2> sessionProvider, Provider<ProvisioningSource> flowProvider, Provider<AegisPreferences> preferencesProvider, Provider<Scheduler> mainScheduler, Provider<Scheduler> ioScheduler) {
        this.repositoryProvider = repositoryProvider;
        this.schedulersProvider = schedulersProvider;
        this.sessionProvider = sessionProvider;
        this.flowProvider = flowProvider;
        this.preferencesProvider = preferencesProvider;
        this.mainScheduler = mainScheduler;
        this.ioScheduler = ioScheduler;
    }

    /**
     * Only wraps the constructor.
     */
    public static ProvisioningStateFactory create(Provider<ProvisioningStateMachine> repositoryProvider, Provider<EventBus> schedulersProvider, Provider<ProvisioningState2> sessionProvider, Provider<ProvisioningSource> flowProvider, Provider<AegisPreferences> preferencesProvider, Provider<Scheduler> mainScheduler, Provider<Scheduler> ioScheduler) {
        return new ProvisioningStateFactory(repositoryProvider, schedulersProvider, sessionProvider, flowProvider, preferencesProvider, mainScheduler, ioScheduler);
    }

    /**
     * Takes ready values in constructor order. The two Scheduler arguments come last, main before
     * io.
     */
    public static ProvisioningController newInstance(ProvisioningStateMachine repository, EventBus schedulers, ProvisioningState2 session, ProvisioningSource flow, AegisPreferences preferences, Scheduler mainScheduler, Scheduler ioScheduler) {
        return new ProvisioningController(repository, schedulers, session, flow, preferences, mainScheduler, ioScheduler);
    }

    @Override
    public ProvisioningController get() {
        return newInstance(repositoryProvider.get(), schedulersProvider.get(), sessionProvider.get(), flowProvider.get(), preferencesProvider.get(), mainScheduler.get(), ioScheduler.get());
    }
}
