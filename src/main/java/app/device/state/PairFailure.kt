package app.device.state

/**
 * Ошибка при паринге устройства
 */
data class PairFailure(val error: String) : PairResult() {
    /**
     * Output looks like other Failure types; only the error string tells them apart.
     */
    override fun toString(): String = "Failure(error=$error)"
}
