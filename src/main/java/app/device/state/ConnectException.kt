package app.device.state

/**
 * Ошибка при подключении к устройству
 */
data class ConnectException(val e: Exception) : ConnectResult() {
    /**
     * Prints "Exception(e=...)", the same text as FetchException, PairException and SyncException.
     */
    override fun toString(): String = "Exception(e=$e)"
}
