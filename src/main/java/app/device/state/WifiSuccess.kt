package app.device.state

/**
 * Успешное подключение к Wi‑Fi
 */
data class WifiSuccess(val ssid: String?) : ProvisionResult() {
    /**
     * A null ssid prints as "Success(ssid=null)", and the result is still a success.
     */
    override fun toString(): String = "Success(ssid=$ssid)"
}
