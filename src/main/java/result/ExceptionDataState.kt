package result

/**
 * Ошибка в виде исключения.
 */
data class ExceptionDataState(
    val exception: Exception,
) : MessageResult() {
    /**
     * Prints as ExceptionError instead of ExceptionDataState, replacing the generated text.
     */
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
