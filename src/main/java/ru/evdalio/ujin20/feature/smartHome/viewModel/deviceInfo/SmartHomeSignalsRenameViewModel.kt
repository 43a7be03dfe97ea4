/*
 * Lets the user rename the signals of one device. load fetches the device by serial and lists each
 * signal with matching initial and current names. onNameChange edits one entry, and save sends
 * each changed name through renameSignal. After every list change, updateSaveEnabled recomputes
 * the save flag. Every rename sends the serial stored in query, so load must run before save.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo

import androidx.lifecycle.ViewModel
import com.google.android.gms.internal.measurement.ViewModelNavigator
import deviceinfo.SignalsRenameState
import interactors.SmartHomeInteractor
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import deviceinfo.SignalRename
import navigation.ActionSink
import ru.evdalio.network.entity.NetworkApiResult

internal class SmartHomeSignalsRenameViewModel(
    private val interactor: SmartHomeInteractor,
) : ViewModel(), EventSource by ActionFlowHolder(14), ActionSink by ViewModelNavigator(15) {

    private val mutableState = MutableStateFlow(
        SignalsRenameState(emptyList(), false, false)
    )
    val state = mutableState

    /**
     * Holds the serial set by load, which renameSignal passes to the interactor as its first
     * argument.
     */
    @Volatile
    var query = ""

    suspend fun renameSignal(signalId: String, newName: String): Boolean {
        var renamed = false
        // Collects the whole flow and keeps only the last value emitted; if nothing is emitted,
        // the result stays false.
        interactor.renameSignal(query, newName, signalId).collect { success ->
            renamed = success
        }
        return renamed
    }

    // Saving is allowed once some name has changed and no name is blank.
    fun updateSaveEnabled() {
        // For example, renaming "Door" to "Door 1" while "Hall" stays the same makes hasChanges
        // true, but a name of "  " makes allNamed false.
        val hasChanges = mutableState.value.signals.any { it.initialName != it.name }
        val allNamed = mutableState.value.signals.all { it.name.isNotBlank() }
        mutableState.value = mutableState.value.copy(isSaveEnabled = hasChanges && allNamed)
    }

    /** Loads the signals of the device [serial] to rename. */
    fun load(serial: String) {
        query = serial
        // The loading flag is set before launching, so progress shows at once.
        mutableState.value = mutableState.value.copy(loading = true)
        viewModelScope.launch {
            // Any result other than Success leaves the signal list empty.
            val device = (interactor.deviceInfo(serial) as? NetworkApiResult.Success)?.data
            // Current and initial names start equal, so saving stays off until the user edits one.
            mutableState.value = mutableState.value.copy(loading = false, signals = device?.signals.orEmpty().map { SignalRename(it.id, it.name, it.name) })
            updateSaveEnabled()
        }
    }

    fun onNameChange(signalId: String, name: String) {
        // An id that matches no signal leaves the list as it was.
        mutableState.value = mutableState.value.copy(signals = mutableState.value.signals.map { if (it.id == signalId) it.copy(name = name) else it })
        updateSaveEnabled()
    }

    /** Renames on the device each signal whose name changed, up to the first refusal; true when all are renamed. */
    suspend fun save(): Boolean = mutableState.value.signals.filter { it.name != it.initialName }.all { renameSignal(it.id, it.name.trim()) }
}
