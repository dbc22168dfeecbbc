/*
 * The factory asks RxJava3CallAdapterFactory for an adapter and wraps whatever it returns. When
 * Retrofit later calls adapt, the wrapper adds a map step and an error-mapping step to Observable
 * and Single streams, and the error-mapping step alone to Completable. Other adapted types, such
 * as Flowable or Maybe, pass through untouched, so their errors are not converted.
 */
package com.quavidex.api.data.dto.typeadapter

import com.quavidex.api.exception.HiyaRetrofitException
import com.quavidex.api.exception.RetrofitException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import java.io.IOException
import java.lang.reflect.Type

/**
 * Adapts calls as RxJava3CallAdapterFactory does, and turns every error of the resulting stream
 * into a HiyaRetrofitException: HTTP errors, network errors and anything else. A Response that is
 * not successful is an HTTP error too. A RetrofitException (e.g. the offline error raised by
 * OfflineInterceptor) passes unchanged.
 */
class ErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {

    private val original: RxJava3CallAdapterFactory = RxJava3CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // A null from the RxJava factory means the return type is not one it handles, so this
        // factory also declines and Retrofit tries the next factory.
        val adapter = original.get(returnType, annotations, retrofit) ?: return null
        @Suppress("UNCHECKED_CAST")
        return RxCallAdapterWrapper(retrofit, adapter as CallAdapter<Any, Any>)
    }

    private class RxCallAdapterWrapper(
        private val retrofit: Retrofit,
        private val wrapped: CallAdapter<Any, Any>
    ) : CallAdapter<Any, Any> {

        /**
         * Delegating keeps the body converted to the same type the wrapped RxJava adapter expects.
         */
        override fun responseType(): Type = wrapped.responseType()

        @Suppress("UNCHECKED_CAST")
        override fun adapt(call: Call<Any>): Any {
            return when (val adapted = wrapped.adapt(call)) {
                is Observable<*> -> (adapted as Observable<Any>).map { failUnsuccessful(it) }
                    .onErrorResumeNext { t: Throwable -> Observable.error<Any>(asRetrofitException(t)) }
                is Single<*> -> (adapted as Single<Any>).map { failUnsuccessful(it) }
                    .onErrorResumeNext { t: Throwable -> Single.error<Any>(asRetrofitException(t)) }
                is Completable -> adapted
                    .onErrorResumeNext { t: Throwable -> Completable.error(asRetrofitException(t)) }
                else -> adapted
            }
        }

        /**
         * This only applies when the endpoint returns Response<T>. There, a 404 arrives as a
         * value, and throwing here sends it to onErrorResumeNext as an HttpException.
         */
        private fun failUnsuccessful(value: Any): Any =
            if (value is Response<*> && !value.isSuccessful) throw HttpException(value) else value

        private fun asRetrofitException(throwable: Throwable): Throwable {
            if (throwable is RetrofitException) {
                return throwable
            }
            // An HttpException whose response is null falls through to unexpectedError, since it
            // is not an IOException.
            if (throwable is HttpException) {
                val response = throwable.response()
                if (response != null) {
                    // The URL comes from the request attached to the raw response.
                    return HiyaRetrofitException.httpError(response.raw().request.url.toString(), response, retrofit)
                }
            }
            if (throwable is IOException) {
                return HiyaRetrofitException.networkError(throwable)
            }
            return HiyaRetrofitException.unexpectedError(throwable)
        }
    }

    companion object {
        @JvmStatic
        fun create(): CallAdapter.Factory = ErrorHandlingCallAdapterFactory()
    }
}
