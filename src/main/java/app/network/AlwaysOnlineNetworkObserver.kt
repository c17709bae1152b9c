/*
 * Reports the network to Coil as always online, and shutdown releases nothing.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.network

import coil.network.NetworkObserver

object AlwaysOnlineNetworkObserver : NetworkObserver {

    override val isOnline: Boolean
        get() = true

    override fun shutdown() {
        // Nothing to do.
    }
}
