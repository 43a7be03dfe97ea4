package app.device.state

/**
 * Ошибка при паринге устройства
 */
data class PairException(val e: Exception) : PairResult() {
    /**
     * The "Exception" label drops the Pair prefix from the class name.
     */
    override fun toString(): String = "Exception(e=$e)"
}
