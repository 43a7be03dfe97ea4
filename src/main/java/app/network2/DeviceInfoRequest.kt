/*
 * Sends device, app version, OS version and locale details with fixed vendor and platform values;
 * unlike the delete request, it sends no session token.
 */
package app.network2

class DeviceInfoRequest(
    private val api: RemoteDataSource,
    private val deviceId: String,
    private val appVersion: String,
    private val osVersion: String,
    private val locale: String,
) {
    suspend operator fun invoke() = api.northmizaApi().deviceInfo(
        vendor = "northmiza",
        deviceId = deviceId,
        platform = "android",
        appVersion = appVersion,
        osVersion = osVersion,
        locale = locale,
    )
}
