package app.device.state

/**
 * The exception case of FetchResult.
 */
data class FetchError(val e: Exception) : FetchResult() {
    override fun toString(): String = "Exception(e=$e)"
}
