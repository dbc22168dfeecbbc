package com.quavidex.aegis.client.mapping

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import retrofit2.Response

/**
 * [ObservableTransformer] : [Observable] wrapper to extract response body.
 * Uses [Response.body] can throw an NPE if this response is not successful, like some errors responses didn't have
 * a body param
 *
 * @param <T> model's type
</T> */
class BodyTransformer<T : Any> : ObservableTransformer<Response<T>, T> {

    override fun apply(upstream: Observable<Response<T>>): ObservableSource<T> =
        upstream.map { t -> extractBody(t) }

    /**
     * RxJava map may not emit null, so a response without a body ends the stream with a
     * NullPointerException instead of a value.
     */
    private fun extractBody(response: Response<T>): T {
        return response.body()!!
    }

}
