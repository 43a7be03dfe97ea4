package smarthome

import scenariomodel.SmartHomeType

/** Whether the scenario list picks a scenario for a presence mode. */
sealed class ScenarioSelectionState

/** No pick: the list shows every scenario. */
data object ScenarioIdle : ScenarioSelectionState()

/** A pick for [mode]; isWaiting until the list has loaded once. */
data class ScenarioSelection(val mode: SmartHomeType, val isWaiting: Boolean) : ScenarioSelectionState()

/** The list shows the scenarios of [mode] to pick from. */
data class ScenarioSelectionMode(val mode: SmartHomeType) : ScenarioSelectionState()
