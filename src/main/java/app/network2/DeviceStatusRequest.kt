/*
 * Reports a device's status at a caller-given timestamp, with no session token and with fixed
 * vendor and platform values.
 */
package app.network2

class DeviceStatusRequest(
    private val api: RemoteDataSource,
    private val deviceId: String,
    private val timestamp: Long,
) {
    suspend operator fun invoke() = api.northmizaApi().deviceStatus(
        vendor = "northmiza",
        deviceId = deviceId,
        platform = "android",
        timestamp = timestamp,
    )
}
