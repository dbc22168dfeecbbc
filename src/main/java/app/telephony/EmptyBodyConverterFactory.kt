/*
 * Retrofit converter factory that wraps the next response-body converter in the chain so that a
 * body whose content length is zero converts to null instead of reaching that converter.
 */
package app.telephony

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class EmptyBodyConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(type: Type?, annotations: Array<out Annotation>?, retrofit: Retrofit?):
            Converter<ResponseBody, *>? {
        val delegate = retrofit?.nextResponseBodyConverter<Any>(this, type!!, annotations!!)
        return Converter<ResponseBody, Any> { delegate.convertIfNotEmpty(it) }
    }

    private companion object {
        // Empty bodies are mapped to null instead of being handed to the delegate
        private fun Converter<ResponseBody, *>?.convertIfNotEmpty(body: ResponseBody): Any? {
            // A length of -1 means unknown and still goes to the delegate; only exactly 0
            // short-circuits to null.
            return body.contentLength().takeUnless { it == 0L }?.let { this?.convert(body) }
        }
    }
}
