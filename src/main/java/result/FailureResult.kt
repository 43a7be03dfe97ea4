package result

/**
 * Ошибка с сообщением от сервера.
 */
data class FailureResult(
    val serverErrorMessage: String,
) : DataResult() {
    /**
     * Prints as Failure, matching the label of the other server-failure results.
     */
    override fun toString(): String = "Failure(serverErrorMessage=$serverErrorMessage)"
}
