package result

/**
 * Успешный результат со списком элементов.
 */
data class SuccessUiState(
    val items: List<*>,
) : ItemsResult() {
    /**
     * Prints as Success, and an empty list shows as Success(items=[]).
     */
    override fun toString(): String = "Success(items=$items)"
}
