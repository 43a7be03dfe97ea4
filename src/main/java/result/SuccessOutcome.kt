package result

/**
 * Успешный результат со списком виджетов.
 */
data class SuccessOutcome(
    val widgets: List<*>,
) : WidgetsResult() {
    /**
     * Prints as Success, with the widget list rendered through its own toString.
     */
    override fun toString(): String = "Success(widgets=$widgets)"
}
