package app.device.state

/**
 * Ошибка при получении конфигурации
 */
data class FetchException(val e: Exception) : ConfigResult() {
    /**
     * Replaces the generated "FetchException(...)" label; the exception prints through its own
     * toString.
     */
    override fun toString(): String = "Exception(e=$e)"
}
