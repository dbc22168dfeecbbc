/*
 * Turns a Retrofit into a ProfileApi implementation using Retrofit's interface proxy.
 */
package app.di.factory;

import com.quavidex.api.data.profile.ProfileApi;

import retrofit2.Retrofit;

public class AuthServiceCreator {
    ProfileApi createAuthService(Retrofit retrofit) {
        return retrofit.create(ProfileApi.class);
    }
}
