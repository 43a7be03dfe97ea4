package app.device.state

/**
 * The steps of connecting a device to Wi-Fi, as WifiProvisionFlow reports them: linked over
 * Bluetooth, handed to the cloud, connected; or ProvisionError.
 */
sealed class ProvisionStatus {
    data object Bluetooth : ProvisionStatus()

    data object Cloud : ProvisionStatus()

    data object Connected : ProvisionStatus()
}

/**
 * Connecting a device to Wi-Fi stopped on this exception.
 */
data class ProvisionError(val e: Exception) : ProvisionStatus()
