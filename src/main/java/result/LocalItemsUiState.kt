/*
 * Holds local string items as a CachedItemsState case.
 */
package result

/**
 * Локальные данные (элементы).
 */
data class LocalItemsUiState(
    val items: List<String>,
) : CachedItemsState() {
    /**
     * Prints under the LocalData label.
     */
    override fun toString(): String = "LocalData(items=$items)"
}
