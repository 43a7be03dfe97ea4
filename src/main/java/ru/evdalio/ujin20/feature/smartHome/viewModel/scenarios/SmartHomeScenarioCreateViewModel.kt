package ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions2.scenarios.SmartHomeScenarioCreateJob
import app.smarthome.flow.SmartHomeDependencies
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import scenariomodel.ScenarioCreateState
import scenariomodel.ScenarioItem
import scenariomodel.SmartHomeType

/** Makes a new scenario: its name, a ready-made scenario to start from, its presence mode; then sends it. */
class SmartHomeScenarioCreateViewModel(
    val interactor: SmartHomeDependencies
) : ViewModel() {

    val uiState = MutableStateFlow(ScenarioCreateState())

    fun setTitle(title: String) {
        uiState.value = uiState.value.copy(title = title, error = null)
    }

    fun setMode(mode: SmartHomeType?) {
        uiState.value = uiState.value.copy(mode = mode)
    }

    /** Starts from [item]: its type, colours and mode; its name only while none is typed. */
    fun pick(item: ScenarioItem) {
        val state = uiState.value
        uiState.value = state.copy(type = item.type, colors = item.colors, mode = item.mode, title = state.title.ifBlank { item.title })
    }

    fun create() {
        viewModelScope.launch(block = SmartHomeScenarioCreateJob(this, null))
    }
}
