package result

/**
 * Ошибка в виде исключения.
 */
data class ExceptionLoad(
    val exception: Exception,
) : LoadResult() {
    /**
     * Prints as ExceptionError instead of ExceptionLoad, replacing the generated text.
     */
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
