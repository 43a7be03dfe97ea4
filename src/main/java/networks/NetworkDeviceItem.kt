package networks

import com.google.gson.annotations.SerializedName
import components.DeviceIconResource

/**
 * A Wi-Fi device on the networks screen; a pinned one is kept at the top of the list. [icon]: the
 * backend sends no picture, so the cards draw the Wi-Fi device's own; [isSelected] the tick of its card.
 */
data class NetworkDeviceItem(
    val id: Int,
    val name: String,
    val serialNumber: String,
    @SerializedName("networkName") val joinedNetwork: String?,
    val isPinned: Boolean,
) {
    /** The network the device joined; "" when it joined none. */
    val networkName: String get() = joinedNetwork.orEmpty()

    val icon: NetworkIcon get() = NetworkIcon()
    val isSelected: Boolean get() = isPinned
}

/** A device's picture on the network cards: from [url] when it is one, else [resource]. */
data class NetworkIcon(val url: String? = null, val resource: DeviceIconResource? = null)

/** The device cards of the change-network screens draw these. */
typealias DeviceNetwork = NetworkDeviceItem
