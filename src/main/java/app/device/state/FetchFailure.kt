package app.device.state

/**
 * Ошибка при получении конфигурации
 */
data class FetchFailure(val error: String) : FetchResult() {
    /**
     * Prints "Failure" instead of the class name, so the text matches LoadFailure's output.
     */
    override fun toString(): String = "Failure(error=$error)"
}
