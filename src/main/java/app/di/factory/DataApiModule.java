package app.di.factory;

import com.quavidex.api.data.auth.PhoneEventService;
import com.quavidex.api.data.service.FileFetchService;

import retrofit2.Retrofit;

public class DataApiModule {
    /**
     * Each call makes a new service proxy from the given Retrofit; both services must be
     * interfaces, or Retrofit.create rejects them.
     */
    FileFetchService createFileFetchService(Retrofit retrofit) {
        return retrofit.create(FileFetchService.class);
    }

    PhoneEventService createPhoneEventService(Retrofit retrofit) {
        return retrofit.create(PhoneEventService.class);
    }
}
