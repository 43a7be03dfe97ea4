package app.device.state

/**
 * Ошибка при поиске устройств
 */
data class DiscoveryFailure(val error: String) : DiscoveryResult() {
    /**
     * Same text shape as every other "Failure(error=...)" result in this package.
     */
    override fun toString(): String = "Failure(error=$error)"
}
