/*
 * Drives the creation of a new room together with the devices to put in it, keeping all screen
 * state in one flow that each step replaces with a copy. `load` fetches the rooms and devices.
 * `setTitle` checks the name against those rooms. `toggleDevice` builds the selection, and `save`
 * creates the room, moves the selected devices into it and leaves the screen. Saving is allowed
 * only once loading has finished, and `load` re-runs `setTitle`, so a name typed while loading is
 * checked again against the fetched rooms.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.roomEditor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import roomitems.DeviceItem
import ru.evdalio.network.entity.NetworkApiResult
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import events.EventSource
import interactors.SmartHomeInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import roomstate.NewRoomWithDevicesState
import navigation.ActionSink

public class SmartHomeNewRoomWithDevicesViewModel(
    internal val interactor: SmartHomeInteractor
) : ViewModel(),
    EventSource by ActionFlowHolder(14),
    ActionSink by ViewModelNavigator(15) {
    private val mutableState = MutableStateFlow(
        value = NewRoomWithDevicesState(
            true, false, "", emptyList(), emptyList(), emptyList(), null, false, "", "", null
        )
    )
    public val state: StateFlow<NewRoomWithDevicesState> = mutableState

    /** Loads the rooms (a new name must differ from theirs) and the devices that may go into the new room. */
    public fun load() {
        viewModelScope.launch {
            // A failed room fetch yields an empty list, so no name counts as taken.
            val rooms = (interactor.loadRooms() as? NetworkApiResult.Success)?.data.orEmpty()
            val devices = (interactor.loadDevices() as? NetworkApiResult.Success)?.data.orEmpty()
            // Devices keep only their id and name for display.
            mutableState.value = mutableState.value.copy(isLoading = false, rooms = rooms, devices = devices.map { DeviceItem(it.id, it.name) })
            setTitle(mutableState.value.title)
        }
    }

    /** The new room's name: valid when not blank and not the name of another room. */
    public fun setTitle(title: String) {
        val st = mutableState.value
        // The typed name is trimmed and compared without case against the stored names, which are
        // not trimmed. For example, " Kitchen " clashes with a room named "kitchen".
        val taken = st.rooms.any { it.name.equals(title.trim(), ignoreCase = true) }
        val valid = title.isNotBlank() && !taken
        // Each edit clears the previous server error, and saving waits for loading to end even
        // when the name is valid.
        mutableState.value = st.copy(title = title, isValid = valid, nameError = null, isSaveEnabled = valid && !st.isLoading)
    }

    public fun toggleDevice(id: Int) {
        val ids = mutableState.value.selectedDeviceIds
        // The id is removed if it is already selected and appended otherwise. For example, [3]
        // toggled with 5 gives [3, 5], and then toggled with 3 gives [5].
        mutableState.value = mutableState.value.copy(selectedDeviceIds = if (id in ids) ids - id else ids + id)
    }

    /** Creates the room, moves the ticked devices into it and goes back; a refusal shows as the name's error. */
    public fun save() {
        val st = mutableState.value
        // A second tap while a request is running returns here, because the next line disables
        // saving before the request starts.
        if (!st.isSaveEnabled) return
        mutableState.value = st.copy(isSaveEnabled = false)
        viewModelScope.launch {
            // Uses the state captured at the moment of the tap, so edits made while the request
            // runs do not change which title or devices are sent.
            when (val created = interactor.createRoom(st.title.trim())) {
                is NetworkApiResult.Success -> {
                    // When no device is selected there is no move request, so moveError stays null
                    // and the screen closes.
                    val moved = if (st.selectedDeviceIds.isNotEmpty()) interactor.addDevicesToRoom(created.data, st.selectedDeviceIds) else null
                    val moveError = when (moved) {
                        is NetworkApiResult.Failure -> moved.serverErrorMessage
                        is NetworkApiResult.ExceptionError -> moved.exception.message.orEmpty()
                        else -> null
                    }
                    // The created room is recorded even if moving the devices fails afterwards.
                    mutableState.value = mutableState.value.copy(selectedRoom = created.data, selectedRoomTitle = created.data.name)
                    // When the move fails, the screen stays open with the message, and saving
                    // remains disabled until `setTitle` recomputes it.
                    if (moveError != null) mutableState.value = mutableState.value.copy(nameError = moveError) else popBackStack()
                }
                is NetworkApiResult.Failure -> mutableState.value = mutableState.value.copy(nameError = created.serverErrorMessage, isSaveEnabled = true)
                is NetworkApiResult.ExceptionError -> mutableState.value = mutableState.value.copy(nameError = created.exception.message.orEmpty(), isSaveEnabled = true)
            }
        }
    }

    public fun resetState() {
        // Does not touch isSaveEnabled or the selected devices.
        mutableState.value = mutableState.value.copy(
            isValid = false,
            selectedRoomTitle = "",
        )
    }
}
