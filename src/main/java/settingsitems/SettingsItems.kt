package settingsitems

import settings.SettingsValue

/** The rows of the smart-home settings screen. */
sealed interface SettingsRow

data object AutoSwitchingRow : SettingsRow

data object DeviceNetworkRow : SettingsRow

/** A setting turned on and off in place; [code] is its user-settings key. */
data class SwitchRow(val code: String, val title: String) : SettingsRow

data object ErrorRow : SettingsRow

data object FailureRow : SettingsRow

data class SettingsRowClick(val row: SettingsRow) : SettingsValue

/** Who may run the scenarios: a title, the users and how many there are. */
data class ScenarioAccessState(val title: String, val users: List<String>, val count: Int) : SettingsValue

data class ScenarioAccessValue(val title: String, val count: Int, val access: ScenarioAccessState, val isLoading: Boolean)
