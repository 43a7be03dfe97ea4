package app.device.state

/**
 * Ошибка при загрузке конфигурации
 */
data class LoadFailure(val error: String) : ConfigResult() {
    /**
     * Prints the same "Failure(error=...)" text as FetchFailure, though it extends ConfigResult
     * instead.
     */
    override fun toString(): String = "Failure(error=$error)"
}
