/*
 * Creates Retrofit service proxies, one per API interface, each by calling create on the Retrofit
 * instance the caller passes in. Base URL, HTTP client and converters therefore all come from that
 * instance. The factory itself holds no state, and every call builds a new proxy.
 */
package app.network.api

import com.quavidex.api.aegis.data.api.CallerIdApi
import com.quavidex.api.aegis.data.api.ContactUploadApi
import com.quavidex.api.aegis.data.api.AuthGrantApi
import com.quavidex.api.aegis.data.api.ReportSubmitApi
import com.quavidex.api.aegis.data.api.PhoneReportApi
import com.quavidex.api.aegis.data.api.PreferencesApi
import com.quavidex.api.aegis.data.api.PushTokenApi
import com.quavidex.api.aegis.data.api.ReportCategoryApi
import com.quavidex.api.aegis.data.api.SubscriptionApi
import com.quavidex.api.aegis.data.api.TrialApi
import com.quavidex.api.data.auth.AuthApi
import retrofit2.Retrofit

open class ApiServiceFactory {

    /**
     * Retrofit's create throws IllegalArgumentException if the class given is not an interface.
     */
    fun provideAuthenticationApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)
    fun provideContactsApi(retrofit: Retrofit): ContactUploadApi = retrofit.create(ContactUploadApi::class.java)
    fun provideFcmPushGrantApi(retrofit: Retrofit): AuthGrantApi = retrofit.create(AuthGrantApi::class.java)
    /**
     * The interface passed to create, not the method name, decides what is built: here
     * provideAuditingApi returns a CallerIdApi.
     */
    fun provideAuditingApi(retrofit: Retrofit): CallerIdApi = retrofit.create(CallerIdApi::class.java)
    fun provideIngestionApi(retrofit: Retrofit): ReportSubmitApi = retrofit.create(ReportSubmitApi::class.java)
    fun providePhonesApi(retrofit: Retrofit): PhoneReportApi = retrofit.create(PhoneReportApi::class.java)


    fun providePreferenceApi(retrofit: Retrofit): PreferencesApi = retrofit.create(PreferencesApi::class.java)
    fun providePushNotificationApi(retrofit: Retrofit): PushTokenApi = retrofit.create(PushTokenApi::class.java)

    fun provideReportsApi(retrofit: Retrofit): ReportCategoryApi = retrofit.create(ReportCategoryApi::class.java)

    fun provideSubscriptionApi(retrofit: Retrofit): SubscriptionApi = retrofit.create(SubscriptionApi::class.java)
    
    /**
     * A new service needs one more line of this same form naming its interface class.
     */
    fun provideTrialApi(retrofit: Retrofit): TrialApi = retrofit.create(TrialApi::class.java)
}
