package result

/**
 * Успешный результат со списком элементов.
 */
data class SuccessCompletion(
    val items: List<String>,
) : CompletionResult() {
    /**
     * Prints as Success, and an empty list shows as Success(items=[]).
     */
    override fun toString(): String = "Success(items=$items)"
}
