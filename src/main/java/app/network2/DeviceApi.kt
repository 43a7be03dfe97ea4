package app.network2

/** A phone the app runs on; lastSeen is the last status time it sent (ms). */
data class DeviceApi(
    val deviceId: String,
    val platform: String,
    val appVersion: String,
    val osVersion: String,
    val locale: String,
    val lastSeen: Long,
    val pushToken: String?,
    val phone: String?,
)
