package app.device.state

/**
 * A device found by Bluetooth discovery, with the GATT service that takes its Wi-Fi settings.
 */
data class Services(
    val deviceMac: String,
    val serviceId: java.util.UUID,
)
