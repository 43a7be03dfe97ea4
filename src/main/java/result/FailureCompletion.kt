package result

/**
 * Ошибка с сообщением от сервера.
 */
data class FailureCompletion(
    val serverErrorMessage: String, // Сообщение об ошибке
) : CompletionResult() {
    /**
     * Prints as Failure instead of FailureCompletion, replacing the generated text.
     */
    override fun toString(): String = "Failure(serverErrorMessage=$serverErrorMessage)"
}
