/*
 * Holds local widgets of any type as a ReferenceState case.
 */
package result

/**
 * Локальные данные (виджеты).
 */
data class LocalWidgetsState(
    val widgets: List<*>,
) : ReferenceState() {
    /**
     * Prints under the LocalData label.
     */
    override fun toString(): String = "LocalData(widgets=$widgets)"
}
