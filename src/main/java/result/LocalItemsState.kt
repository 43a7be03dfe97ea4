/*
 * Holds local items of any type as an ItemsDataState case.
 */
package result

/**
 * Локальные данные (элементы).
 */
data class LocalItemsState(
    val items: List<*>,
) : ItemsDataState() {
    /**
     * Prints under the LocalData label.
     */
    override fun toString(): String = "LocalData(items=$items)"
}
