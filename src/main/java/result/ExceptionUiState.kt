package result

/**
 * Ошибка в виде исключения.
 */
data class ExceptionUiState(
    val exception: Exception,
) : ItemsResult() {
    /**
     * Prints as ExceptionError, with the exception rendered through its own toString.
     */
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
