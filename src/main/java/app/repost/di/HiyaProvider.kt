/*
 * Contract for supplying a ComponentProvider; implementations may return null.
 */
package app.repost.di

import app.api.config.ComponentProvider

interface HiyaProvider {
    fun getHiyaApiInfo(): ComponentProvider?
}
