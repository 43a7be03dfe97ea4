package result

/**
 * Ошибка в виде исключения.
 */
data class ExceptionOutcome(
    val exception: Exception,
) : WidgetsResult() {
    /**
     * Prints as ExceptionError, so logs match the other exception results.
     */
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
