/*
 * Wraps a SocketFactory as a single value, as emitted by observeNetwork.
 */
package com.quavidex.aegis.util

import javax.net.SocketFactory

class SocketFactoryHolder(private val socketFactory: SocketFactory){
    fun getSocketFactory(): SocketFactory{
        return socketFactory
    }
}
