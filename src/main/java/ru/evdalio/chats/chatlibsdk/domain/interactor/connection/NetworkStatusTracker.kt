/*
 * Offers the connectivity state both as a snapshot and as a cold flow. Each collector registers
 * its own default-network callback, which is unregistered when that collection ends.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Whether the device has a network, as the system reports it for the default network. */
class NetworkStatusTracker @Inject constructor(context: Context) {

    /**
     * The !! throws at construction if the system returns no ConnectivityManager.
     */
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!

    val isOnline: Boolean get() = connectivityManager.activeNetwork != null

    val networkStatus: Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(true)
            }

            override fun onLost(network: Network) {
                trySend(false)
            }
        }
        // The current state is sent before the callback is registered, so a collector gets a value
        // at once even if no callback fires. If onAvailable then reports the same value,
        // distinctUntilChanged drops the duplicate.
        trySend(isOnline)
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
