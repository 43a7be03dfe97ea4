package result

/**
 * Ошибка с сообщением от сервера.
 */
data class FailureUiState(
    val serverErrorMessage: String, // Сообщение об ошибке
) : ItemsResult() {
    /**
     * Prints as Failure instead of FailureUiState, replacing the generated data-class text.
     */
    override fun toString(): String = "Failure(serverErrorMessage=$serverErrorMessage)"
}
