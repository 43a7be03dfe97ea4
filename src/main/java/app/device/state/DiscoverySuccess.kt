/*
 * Wraps the found Services list as the successful DiscoveryResult case.
 */
package app.device.state

/**
 * Устройства найдены
 */
data class DiscoverySuccess(val devices: List<Services>) : DiscoveryResult() {
    override fun toString(): String = "Success(devices=$devices)"
}
