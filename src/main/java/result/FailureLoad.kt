package result

/**
 * Ошибка с сообщением от сервера.
 */
data class FailureLoad(
    val serverErrorMessage: String, // Сообщение об ошибке
) : LoadResult() {
    /**
     * Prints as Failure instead of FailureLoad, replacing the generated data-class text.
     */
    override fun toString(): String = "Failure(serverErrorMessage=$serverErrorMessage)"
}
