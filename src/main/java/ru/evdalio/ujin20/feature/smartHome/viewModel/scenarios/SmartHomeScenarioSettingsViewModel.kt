package ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios

import androidx.lifecycle.ViewModel
import app.smarthome.flow.SmartHomeDependencies
import com.google.android.gms.internal.measurement.ViewModelNavigator
import kotlinx.coroutines.flow.MutableStateFlow
import scenariomodel.ScenarioEditor
import scenariomodel.ScenarioItem

/**
 * One scenario's settings: [loadedScenario] as the backend has it (ScenarioLoadJob), [uiState] as
 * edited (in [editMode]); leaving the screen saves the changes (SmartHomeScenarioSaveJob).
 */
class SmartHomeScenarioSettingsViewModel(
    val interactor: SmartHomeDependencies
) : ViewModel() {

    val navigation = ViewModelNavigator(15)

    val scenarioEditor = ScenarioEditor()

    val uiState = MutableStateFlow<ScenarioItem?>(null)

    @Volatile
    var currentScenarioId: Long? = null

    @Volatile
    var loadedScenario: ScenarioItem? = null

    @Volatile
    var editMode = false

    fun setEnabled(enabled: Boolean) {
        uiState.value = uiState.value?.copy(enabled = enabled)
    }
}
