package result

/**
 * Ошибка в виде исключения.
 */
data class ExceptionResult(
    val exception: Exception,
) : DataResult() {
    /**
     * Prints as ExceptionError instead of ExceptionResult, replacing the generated text.
     */
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
