/*
 * Turns the SocketFactoryHolder of the network picked by ConnectionMonitor into a SnapApi client.
 */
package com.quavidex.aegis.manager

import com.quavidex.aegis.data.api.SnapApi
import com.quavidex.aegis.util.SocketFactoryHolder

interface SnapApiFactory {
    fun create(socketFactory: SocketFactoryHolder): SnapApi
}
