/*
 * Supplies ProfileApi to Dagger. Each get() call takes a Retrofit from its provider and passes it
 * through the static provide to AuthServiceCreator.createAuthService. No instance is kept between
 * calls.
 */
package app.di.factory;

import com.quavidex.api.data.profile.ProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class AuthServiceFactory implements Factory<ProfileApi> {
    private final AuthServiceCreator creator;
    private final Provider<Retrofit> retrofitProvider;

    public AuthServiceFactory(AuthServiceCreator authServiceCreator, Provider<Retrofit> retrofitProvider) {
        this.creator = authServiceCreator;
        this.retrofitProvider = retrofitProvider;
    }

    public static AuthServiceFactory create(AuthServiceCreator authServiceCreator, Provider<Retrofit> retrofitProvider) {
        return new AuthServiceFactory(authServiceCreator, retrofitProvider);
    }

    public static ProfileApi provide(AuthServiceCreator authServiceCreator, Retrofit retrofit) {
        ProfileApi createAuthService = authServiceCreator.createAuthService(retrofit);
        // A null result from the creator becomes a NullPointerException here instead of an
        // injected null.
        Preconditions.checkNotNullFromProvides(createAuthService);
        return createAuthService;
    }

    @Override
    public ProfileApi get() {
        return provide(this.creator, this.retrofitProvider.get());
    }
}
