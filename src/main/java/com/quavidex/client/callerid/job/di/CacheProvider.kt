/*
 * Implemented by the application context to give JobComponent its own ComponentProvider.
 */
package com.quavidex.client.callerid.job.di

import app.api.config.ComponentProvider

interface CacheProvider {
    fun getClientInfoProvider(): ComponentProvider
}
