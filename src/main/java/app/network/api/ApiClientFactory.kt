/*
 * Builds the OkHttp clients, the Gson instance and the Retrofit instances used to reach each
 * backend API. A caller starts with newOkHttpBuilder, which installs the trace interceptor and the
 * TLS connection spec. It then passes that builder to applyDefaultClientConfig,
 * createApiOkHttpClient or createAegisSnapOkHttpClient, which add interceptors and timeouts and
 * build the client. That client and the Gson from createGson go into one of the create…Retrofit
 * methods, which mostly differ in which apiMap entry supplies the base URL. Every client method
 * mutates the builder it is given, so reusing one builder would stack the interceptors twice.
 */
package app.network.api

import android.content.Context
import app.api.config.ApiConfig
import app.api.config.IntValueSource
import app.network.interceptor.NetworkTraceInterceptor
import app.telephony.EmptyBodyConverterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quavidex.api.data.dto.typeadapter.EnumTypeAdapterFactory
import com.quavidex.api.data.dto.typeadapter.ErrorHandlingCallAdapterFactory
import com.quavidex.api.data.dto.typeadapter.GrantInfoTypeAdapter
import com.quavidex.api.data.dto.typeadapter.HiyaSelectGrantInfoDtoAdapter
import com.quavidex.api.data.dto.typeadapter.SelectInfoTypeAdapter
import com.quavidex.api.data.dto.v2.GrantInfo
import com.quavidex.api.data.dto.v2.HiyaSelectGrantInfo
import com.quavidex.api.data.dto.v2.PartnerInfo
import com.quavidex.api.data.interceptor.AuthRetryInterceptor
import com.quavidex.api.data.interceptor.HeaderInterceptor
import com.quavidex.api.data.interceptor.InitGuard
import com.quavidex.api.data.interceptor.LogToFileInterceptor
import com.quavidex.api.data.interceptor.RetryAfterInterceptor
import com.quavidex.api.data.interceptor.RetryOn502Interceptor
import com.quavidex.api.data.interceptor.SnapTokenInterceptor
import com.quavidex.api.di.provider.data.HiyaApiType
import com.quavidex.api.di.provider.data.buildPath
import com.quavidex.client.support.logging.LoggingConfig
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Holds no state: every method builds a fresh object from its arguments, so results can be cached
 * or injected by the caller as needed.
 */
open class ApiClientFactory {

    // Restricts connections to TLS 1.2.
    private fun modernConnectionSpec(): ConnectionSpec =
        ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .tlsVersions(TlsVersion.TLS_1_2)
            .build()

    /**
     * Starting point for all clients here. The trace interceptor is added first, so it sees each
     * request before any interceptor added later and sees each response last. Because the
     * connection spec list has a single TLS entry, cleartext connections are not allowed, and a
     * server that cannot negotiate TLS 1.2 fails the handshake.
     */
    fun newOkHttpBuilder(context: Context): OkHttpClient.Builder =
        OkHttpClient.Builder()
            .addInterceptor(NetworkTraceInterceptor(context))
            .connectionSpecs(Collections.singletonList(modernConnectionSpec()))

    /**
     * Fixed-profile client: 60-second connect, read and write timeouts, unlike the two clients
     * below, which read their timeouts from IntValueSource.
     */
    fun applyDefaultClientConfig(
        hiyaDefaultHeadersInterceptor: HeaderInterceptor,
        hiyaUnauthorizedRequestHandlerInterceptor: AuthRetryInterceptor,
        hiyaRetryAfterInterceptor: RetryAfterInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        builder: OkHttpClient.Builder
    ): OkHttpClient {
        // OkHttp runs application interceptors in the order added, so headers are set before the
        // auth-retry and retry-after interceptors handle the request.
        builder
            .addInterceptor(hiyaDefaultHeadersInterceptor)
            .addInterceptor(hiyaUnauthorizedRequestHandlerInterceptor)
            .addInterceptor(hiyaRetryAfterInterceptor)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .let {
                // The let result is discarded. This still works because addInterceptor mutates and
                // returns the same builder that is built below.
                if (LoggingConfig.ENABLE_LOGGING) {
                    it.addInterceptor(httpLoggingInterceptor)
                }
            }

        // Builds from the mutated builder, so the optional logging interceptor is included when
        // logging is enabled.
        return builder.build()
    }

    /**
     * Shared Gson for every Retrofit instance except the snap-auth one.
     */
    fun createGson(): Gson = GsonBuilder().apply {
        // The Z pattern letter parses and prints a numeric offset such as +0000 after the seconds.
        // A timestamp written as a literal Z or with a colon in the offset does not match this
        // pattern.
        setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        // registerTypeAdapter binds to the exact class only, so subclasses of PartnerInfo or
        // HiyaSelectGrantInfo do not use these adapters.
        registerTypeAdapter(PartnerInfo::class.java, SelectInfoTypeAdapter())
        registerTypeAdapter(HiyaSelectGrantInfo::class.java, HiyaSelectGrantInfoDtoAdapter())
        // A hierarchy adapter applies to GrantInfo and every subtype, so polymorphic grant values
        // all go through GrantInfoTypeAdapter.
        registerTypeHierarchyAdapter(GrantInfo::class.java, GrantInfoTypeAdapter())
        // Gson asks factories only for types with no adapter registered above, so this factory
        // cannot override the three explicit registrations.
        registerTypeAdapterFactory(EnumTypeAdapterFactory())
    }.create()

    /**
     * Retrofit asks call adapter factories in order, so ErrorHandlingCallAdapterFactory gets the
     * first chance to adapt each return type, and RxJava3 handles only the types it declines. If
     * apiMap has no AUTH entry, orEmpty() passes an empty string, and baseUrl throws
     * IllegalArgumentException while parsing it.
     */
    fun createAuthRetrofit(
        gson: Gson,
        okHttpClient: OkHttpClient,
        apiInfoProvider: ApiConfig
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .baseUrl(apiInfoProvider.apiMap[HiyaApiType.AUTH]?.buildPath().orEmpty())
            .client(okHttpClient)
            .build()

    /**
     * Same setup as the auth instance, with the base URL taken from the CLOUD entry.
     */
    fun createCloudRetrofit(
        gson: Gson,
        okHttpClient: OkHttpClient,
        apiInfoProvider: ApiConfig
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .baseUrl(apiInfoProvider.apiMap[HiyaApiType.CLOUD]?.buildPath().orEmpty())
            .client(okHttpClient)
            .build()

    /**
     * Converter factories are consulted in order, so EmptyBodyConverterFactory can claim a body
     * before Gson tries to parse it.
     */
    fun createContactsRetrofit(
        gson: Gson,
        okHttpClient: OkHttpClient,
        apiInfoProvider: ApiConfig
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(EmptyBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .baseUrl(apiInfoProvider.apiMap[HiyaApiType.CONTACTS]?.buildPath().orEmpty())
            .client(okHttpClient)
            .build()

    /**
     * Base URL comes from the AEGIS_INGESTION entry. The converters and call adapters match the
     * cloud instance.
     */
    fun createAegisIngestionRetrofit(
        gson: Gson,
        okHttpClient: OkHttpClient,
        apiInfoProvider: ApiConfig
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .baseUrl(apiInfoProvider.apiMap[HiyaApiType.AEGIS_INGESTION]?.buildPath().orEmpty())
            .client(okHttpClient)
            .build()

    /**
     * Base URL comes from the PHONES entry.
     */
    fun createPhonesRetrofit(
        gson: Gson,
        okHttpClient: OkHttpClient,
        apiInfoProvider: ApiConfig
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .baseUrl(apiInfoProvider.apiMap[HiyaApiType.PHONES]?.buildPath().orEmpty())
            .client(okHttpClient)
            .build()

    /**
     * Base URL comes from the REPORTS entry.
     */
    fun createReportsRetrofit(
        gson: Gson,
        okHttpClient: OkHttpClient,
        apiInfoProvider: ApiConfig
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .baseUrl(apiInfoProvider.apiMap[HiyaApiType.REPORTS]?.buildPath().orEmpty())
            .client(okHttpClient)
            .build()

    /**
     * Reads the same CLOUD entry and uses the same factories as createCloudRetrofit, so the two
     * produce equivalent instances.
     */
    fun createCloudApi(
        gson: Gson,
        okHttpClient: OkHttpClient,
        apiInfoProvider: ApiConfig
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .baseUrl(apiInfoProvider.apiMap[HiyaApiType.CLOUD]?.buildPath().orEmpty())
            .client(okHttpClient)
            .build()

    /**
     * Base URL comes from the TRIAL entry.
     */
    fun createTrialRetrofit(
        gson: Gson,
        okHttpClient: OkHttpClient,
        apiInfoProvider: ApiConfig
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .baseUrl(apiInfoProvider.apiMap[HiyaApiType.TRIAL]?.buildPath().orEmpty())
            .client(okHttpClient)
            .build()

    /**
     * Timeouts come from the provider in seconds: firstValue sets connect, thirdValue sets write
     * and fourthValue sets read. For example, firstValue 15 gives a 15-second connect timeout.
     * InitGuard runs after auth retry and before retry-after.
     */
    fun createApiOkHttpClient(
        hiyaDefaultHeadersInterceptor: HeaderInterceptor,
        hiyaUnauthorizedRequestHandlerInterceptor: AuthRetryInterceptor,
        hiyaApiAuthInterceptor: InitGuard,
        retryAfterInterceptor: RetryAfterInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        hiyaJsonLoggingInterceptor: LogToFileInterceptor,
        timeoutProfileProvider: IntValueSource,
        builder: OkHttpClient.Builder
    ): OkHttpClient =
        builder
            .addInterceptor(hiyaDefaultHeadersInterceptor)
            .addInterceptor(hiyaUnauthorizedRequestHandlerInterceptor)
            .addInterceptor(hiyaApiAuthInterceptor)
            .addInterceptor(retryAfterInterceptor)
            .connectTimeout(timeoutProfileProvider.firstValue.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeoutProfileProvider.fourthValue.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeoutProfileProvider.thirdValue.toLong(), TimeUnit.SECONDS)
            .let {
                // Both logging interceptors go last, so they record requests after every earlier
                // interceptor has altered them.
                if (LoggingConfig.ENABLE_LOGGING) {
                    it.addInterceptor(httpLoggingInterceptor).addInterceptor(hiyaJsonLoggingInterceptor)
                } else {
                    it
                }
            }.build()

    /**
     * Takes no Gson argument. The converter uses a default Gson, so the custom date format and
     * type adapters from createGson do not apply to snap-auth responses.
     */
    fun createSnapAuthRetrofit(
        okHttpClient: OkHttpClient,
        apiInfoProvider: ApiConfig
    ): Retrofit =
        Retrofit.Builder().apply {
            addConverterFactory(GsonConverterFactory.create())
            addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
            addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            // Base URL comes from the SNAP_AUTH entry. A missing entry fails in the same way as
            // the other instances.
            baseUrl(apiInfoProvider.apiMap[HiyaApiType.SNAP_AUTH]?.buildPath().orEmpty())
            client(okHttpClient)
        }.build()


    /**
     * Like createApiOkHttpClient, with the same timeout mapping. The snap token interceptor runs
     * right after the headers and before auth retry, and the 502 retry interceptor runs after
     * retry-after. The logging interceptors are added after both.
     */
    fun createAegisSnapOkHttpClient(
        hiyaDefaultHeadersInterceptor: HeaderInterceptor,
        hiyaUnauthorizedRequestHandlerInterceptor: AuthRetryInterceptor,
        hiyaApiAuthInterceptor: InitGuard,
        retryAfterInterceptor: RetryAfterInterceptor,
        hiyaAegisSnapTokenInterceptor: SnapTokenInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        hiyaJsonLoggingInterceptor: LogToFileInterceptor,
        hiyaRetryOn502Interceptor: RetryOn502Interceptor,
        timeoutProfileProvider: IntValueSource,
        builder: OkHttpClient.Builder
    ): OkHttpClient =
        builder
            .addInterceptor(hiyaDefaultHeadersInterceptor)
            .addInterceptor(hiyaAegisSnapTokenInterceptor)
            .addInterceptor(hiyaUnauthorizedRequestHandlerInterceptor)
            .addInterceptor(hiyaApiAuthInterceptor)
            .addInterceptor(retryAfterInterceptor)
            .addInterceptor(hiyaRetryOn502Interceptor)
            .connectTimeout(timeoutProfileProvider.firstValue.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeoutProfileProvider.fourthValue.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeoutProfileProvider.thirdValue.toLong(), TimeUnit.SECONDS)
            .let {
                // Logging interceptors are added only when logging is on. The else branch returns
                // the builder unchanged, so build() below always receives the configured builder.
                if (LoggingConfig.ENABLE_LOGGING) {
                    it.addInterceptor(httpLoggingInterceptor).addInterceptor(hiyaJsonLoggingInterceptor)
                } else {
                    it
                }
            }
            .build()
}
