package app.network.api

import com.quavidex.api.aegis.data.api.AuditingApi
import com.quavidex.api.aegis.data.api.ContactsApi
import com.quavidex.api.aegis.data.api.FcmPushGrantApi
import com.quavidex.api.aegis.data.api.IngestionApi
import com.quavidex.api.aegis.data.api.PhonesApi
import com.quavidex.api.aegis.data.api.PreferenceApi
import com.quavidex.api.aegis.data.api.PushNotificationApi
import com.quavidex.api.aegis.data.api.ReportsApi
import com.quavidex.api.aegis.data.api.SubscriptionApi
import com.quavidex.api.aegis.data.api.TrialApi
import com.quavidex.api.data.api.auth.AuthenticationApi
import retrofit2.Retrofit

/**
 * The class is open but these functions are final by default, so subclasses can add providers but
 * cannot replace these ones.
 */
open class ApiServiceFactory {

    /**
     * Each call builds a new proxy from the given Retrofit, whose base URL, client and converters
     * govern its requests; nothing is cached here.
     */
    fun provideAuthenticationApi(retrofit: Retrofit): AuthenticationApi = retrofit.create(AuthenticationApi::class.java)
    fun provideContactsApi(retrofit: Retrofit): ContactsApi = retrofit.create(ContactsApi::class.java)
    fun provideFcmPushGrantApi(retrofit: Retrofit): FcmPushGrantApi = retrofit.create(FcmPushGrantApi::class.java)
    fun provideAuditingApi(retrofit: Retrofit): AuditingApi = retrofit.create(AuditingApi::class.java)
    fun provideIngestionApi(retrofit: Retrofit): IngestionApi = retrofit.create(IngestionApi::class.java)
    fun providePhonesApi(retrofit: Retrofit): PhonesApi = retrofit.create(PhonesApi::class.java)


    fun providePreferenceApi(retrofit: Retrofit): PreferenceApi = retrofit.create(PreferenceApi::class.java)
    fun providePushNotificationApi(retrofit: Retrofit): PushNotificationApi = retrofit.create(PushNotificationApi::class.java)

    fun provideReportsApi(retrofit: Retrofit): ReportsApi = retrofit.create(ReportsApi::class.java)

    fun provideSubscriptionApi(retrofit: Retrofit): SubscriptionApi = retrofit.create(SubscriptionApi::class.java)
    
    fun provideTrialApi(retrofit: Retrofit): TrialApi = retrofit.create(TrialApi::class.java)
}
