package app.actions2

/** Told once whether a GATT connection came up with the device's service. */
fun interface GattResultHandler {
    fun onResult(connected: Boolean)
}
