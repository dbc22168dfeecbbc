/*
 * An OkHttp interceptor type with an empty companion object that companion extension members can
 * attach to.
 */
package com.quavidex.api.data.interceptor

import okhttp3.Interceptor

interface InitGuard : Interceptor {
    companion object
}
