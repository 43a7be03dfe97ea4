package ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios

import androidx.lifecycle.ViewModel
import app.smarthome.flow.SmartHomeDependencies
import kotlinx.coroutines.flow.MutableStateFlow
import scenariostate.ScenarioNameState

/** Renames a scenario: the name is typed here and saved when the screen is left (SmartHomeScenarioNameJob). */
class SmartHomeScenarioSettingsNameViewModel(
    val interactor: SmartHomeDependencies
) : ViewModel() {

    val uiState = MutableStateFlow(ScenarioNameState())

    fun setScenario(id: Long, title: String) {
        uiState.value = ScenarioNameState(id, title, title)
    }

    fun setTitle(title: String) {
        uiState.value = uiState.value.copy(title = title, error = null)
    }
}
