package result

/**
 * Ошибка в виде исключения.
 */
data class ExceptionCompletion(
    val exception: Exception,
) : CompletionResult() {
    /**
     * Prints as ExceptionError instead of ExceptionCompletion, replacing the generated text.
     */
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
