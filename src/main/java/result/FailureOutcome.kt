package result

/**
 * Ошибка с сообщением от сервера.
 */
data class FailureOutcome(
    val serverErrorMessage: String,
) : WidgetsResult() {
    /**
     * Prints as Failure instead of FailureOutcome, replacing the generated data-class text.
     */
    override fun toString(): String = "Failure(serverErrorMessage=$serverErrorMessage)"
}
