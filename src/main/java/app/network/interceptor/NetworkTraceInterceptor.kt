package app.network.interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

// Passes every request through unchanged; the constructor arguments are accepted but not used.
class NetworkTraceInterceptor @JvmOverloads constructor(
  context: Context,
  
  collector   : Any? = null,
  maxContentLength: Any?  = null,
  headersToRedact : Any? = null,
  
  alwaysReadResponseBody: Any? = null
) : Interceptor {
  
  /**
   * The response is returned as-is, so its body stays unread and unconsumed for later handlers.
   */
  override fun intercept(chain: Interceptor.Chain): Response {
    return chain.proceed(chain.request())
  }
}
