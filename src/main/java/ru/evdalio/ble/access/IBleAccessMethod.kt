package ru.evdalio.ble.access

/** One way in through a BLE reader: the reader it serves, whether it has run out, whether it can be used now. */
interface IBleAccessMethod {
    fun deviceId(): String
    fun isExpired(): Boolean
    fun isAvailable(): Boolean
}

/**
 * A BLE key issued for one reader ([deviceId], its address): the access key, the reader's key and
 * its GATT service and characteristics, valid until [expiresAt] (epoch millis).
 */
data class BleAccessMethod(
    val deviceId: String,
    val keyValue: String,
    val deviceKey: String,
    val uuidService: String,
    val uuidId: String,
    val uuidTx: String,
    val uuidRx: String,
    val expiresAt: Long,
    val enabled: Boolean = true,
) : IBleAccessMethod {
    override fun deviceId() = deviceId
    override fun isExpired() = System.currentTimeMillis() >= expiresAt
    override fun isAvailable() = enabled
}
