package result

/**
 * Ошибка с сообщением от сервера.
 */
data class FailureDataState(
    val serverErrorMessage: String, // Сообщение об ошибке.
) : MessageResult() {
    /**
     * Prints as Failure, the same label other server-failure results use.
     */
    override fun toString(): String = "Failure(serverErrorMessage=$serverErrorMessage)"
}
