/*
 * Holds the current networks as an untyped list plus a new network string.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal class NetworksSheet(
    val currentNetworks: List<*>,
    val newNetwork: String,
) : DeferredCallbackHolder(3)
