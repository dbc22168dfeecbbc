/*
 * Dagger factory that builds a new CallerIdHelper from six providers on every get call. create
 * only stores the providers. get pulls one value from each, in constructor order, and passes them
 * to newInstance, which can also be called directly when the dependencies are already at hand.
 * Nothing is cached: each get asks every provider again and uses whatever Context, manager,
 * preferences, controller and mappers those providers return at that moment.
 */
package com.quavidex.aegis.manager;

import android.content.Context;

import app.callerid.spec.CallerIdSpecController;

import com.quavidex.aegis.model.mapper.HiddenContactItemMapper;
import com.quavidex.aegis.model.mapper.NameIdRequestMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallerIdHelperFactory implements Factory<CallerIdHelper> {
    /**
     * Providers are held rather than values, so each dependency is resolved only when get runs.
     */
    private final Provider<Context> contextProvider;
    private final Provider<HiddenContactManager> repositoryProvider;
    private final Provider<AegisPreferences> preferencesProvider;
    private final Provider<HiddenContactItemMapper> mapperProvider;
    private final Provider<CallerIdSpecController> apiProvider;
    private final Provider<NameIdRequestMapper> itemMapperProvider;

    public CallerIdHelperFactory(Provider<Context> contextProvider,
                                 Provider<HiddenContactManager> repositoryProvider,
                                 Provider<AegisPreferences> preferencesProvider,
                                 Provider<HiddenContactItemMapper> mapperProvider,
                                 Provider<CallerIdSpecController> apiProvider,
                                 Provider<NameIdRequestMapper> itemMapperProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.mapperProvider = mapperProvider;
        this.apiProvider = apiProvider;
        this.itemMapperProvider = itemMapperProvider;
    }

    /**
     * Returns a new factory holding the same six providers; it does not call any of them.
     */
    public static CallerIdHelperFactory create(Provider<Context> contextProvider,
                                               Provider<HiddenContactManager> repositoryProvider,
                                               Provider<AegisPreferences> preferencesProvider,
                                               Provider<HiddenContactItemMapper> mapperProvider,
                                               Provider<CallerIdSpecController> apiProvider,
                                               Provider<NameIdRequestMapper> itemMapperProvider) {
        return new CallerIdHelperFactory(
                contextProvider,
                repositoryProvider,
                preferencesProvider,
                mapperProvider,
                apiProvider,
                itemMapperProvider);
    }

    /**
     * The argument order matches the CallerIdHelper constructor: the hidden contact mapper fourth,
     * the controller fifth and the request mapper sixth. The two mappers have different types, so
     * swapping them would not compile.
     */
    public static CallerIdHelper newInstance(Context context,
                                             HiddenContactManager repository,
                                             AegisPreferences preferences,
                                             HiddenContactItemMapper mapper,
                                             CallerIdSpecController api,
                                             NameIdRequestMapper itemMapper) {
        return new CallerIdHelper(
                context,
                repository,
                preferences,
                mapper,
                api,
                itemMapper);
    }

    /**
     * Every call builds a fresh helper; two calls never share one instance through this factory.
     */
    @Override
    public CallerIdHelper get() {
        return newInstance(
                contextProvider.get(),
                repositoryProvider.get(),
                preferencesProvider.get(),
                mapperProvider.get(),
                apiProvider.get(),
                itemMapperProvider.get());
    }
}
