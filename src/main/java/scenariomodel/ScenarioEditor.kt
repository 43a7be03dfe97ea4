package scenariomodel

/** The field of the settings screen being edited (its key), if any; reset() closes it. */
class ScenarioEditor {
    @Volatile
    var field: String? = null

    fun reset() {
        field = null
    }
}
