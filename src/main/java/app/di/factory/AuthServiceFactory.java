package app.di.factory;

import com.quavidex.api.data.profile.ProfileApi;

import d.b.b_2;
import d.b.d_2;
import f.a.a;
import retrofit2.Retrofit;

/**
 * Supplies ProfileApi through AuthServiceCreator rather than a module, using whatever Retrofit is
 * bound to retrofitProvider.
 */
public final class AuthServiceFactory implements b_2<ProfileApi> {
    private final AuthServiceCreator creator;
    private final a<Retrofit> retrofitProvider;

    public AuthServiceFactory(AuthServiceCreator authServiceCreator, a<Retrofit> retrofitProvider) {
        this.creator = authServiceCreator;
        this.retrofitProvider = retrofitProvider;
    }

    public static AuthServiceFactory create(AuthServiceCreator authServiceCreator, a<Retrofit> retrofitProvider) {
        return new AuthServiceFactory(authServiceCreator, retrofitProvider);
    }

    public static ProfileApi provide(AuthServiceCreator authServiceCreator, Retrofit retrofit) {
        ProfileApi createAuthService = authServiceCreator.createAuthService(retrofit);
        d_2.d(createAuthService);
        return createAuthService;
    }

    @Override
    public ProfileApi get() {
        // A new service proxy is created on each get(), from a freshly fetched Retrofit.
        return provide(this.creator, this.retrofitProvider.get());
    }
}
