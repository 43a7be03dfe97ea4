/*
 * Shows one room, lets the user rename it, and queues devices to move into it or out of it. `load`
 * splits the home's devices into those in the room and the rest, and keeps typed edits and queued
 * ids that still apply. Every edit recomputes whether saving is possible. `onSave` sends one
 * request per call, in this order: adding devices, removing devices, then renaming. After a
 * success it reloads, which empties the queue just sent, so repeated saves work through the
 * remaining changes. When nothing is pending, it leaves the screen.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.roomEditor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import events.EventSource
import interactors.SmartHomeInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import roomitems.DeviceItem
import rooms.RoomEntity
import ru.evdalio.network.entity.NetworkApiResult
import roomstate.ViewRoomState
import navigation.ActionSink

public class SmartHomeViewRoomViewModel(
    internal val interactor: SmartHomeInteractor
) : ViewModel(), EventSource by ActionFlowHolder(14), ActionSink by ViewModelNavigator(15) {
    private val mutableState = MutableStateFlow(
        value = ViewRoomState(
            isEditMode = false,
            isFilterEditMode = false,
            origTitle = "",
            title = "",
            nameError = null,
            selectedAvailableDevices = emptyList(),
            unselectedAvailableDevices = emptyList(),
            selectedCategories = emptyList(),
            unselectedCategories = emptyList(),
            deviceIds = emptyList(),
            deviceIdsToRemove = emptyList(),
            isSaveEnabled = false
        )
    )

    public val state: StateFlow<ViewRoomState> = mutableState
    /**
     * Set by `load`; the reloads after adding or removing need it, and rename does nothing while
     * it is null.
     */
    internal var room: RoomEntity? = null

    /**
     * Loads the room [roomId]: its devices and the home's other devices. Queued devices that have
     * already moved leave the queues; the others stay queued.
     */
    public fun load(roomId: Int) {
        viewModelScope.launch {
            // A failed fetch or an unknown roomId ends the load without changing the state.
            val rooms = (interactor.loadRooms() as? NetworkApiResult.Success)?.data ?: return@launch
            val devices = (interactor.loadDevices() as? NetworkApiResult.Success)?.data ?: return@launch
            val found = rooms.firstOrNull { it.id == roomId } ?: return@launch
            room = found
            val (inRoom, others) = devices.partition { it.roomId == roomId }
            val st = mutableState.value
            mutableState.value = st.copy(
                origTitle = found.name,
                title = if (st.title != st.origTitle) st.title else found.name,
                selectedAvailableDevices = inRoom.map { DeviceItem(it.id, it.name) },
                unselectedAvailableDevices = others.map { DeviceItem(it.id, it.name) },
                deviceIds = st.deviceIds.filter { id -> others.any { it.id == id } },
                deviceIdsToRemove = st.deviceIdsToRemove.filter { id -> inRoom.any { it.id == id } },
            )
            updateSaveEnabled()
        }
    }

    /** The room's name as typed; [onSave] sends it once no device is queued. */
    public fun setTitle(title: String) {
        mutableState.value = mutableState.value.copy(title = title, nameError = null)
        updateSaveEnabled()
    }

    /** Queues the device [id] to come into the room or, if it stands there, to leave it; a second call takes it off the queue. */
    public fun toggleDevice(id: Int) {
        val st = mutableState.value
        // Whether the toggle adds or removes is decided by whether the device currently stands in
        // the room.
        mutableState.value = if (st.selectedAvailableDevices.any { it.id == id }) {
            st.copy(deviceIdsToRemove = if (id in st.deviceIdsToRemove) st.deviceIdsToRemove - id else st.deviceIdsToRemove + id)
        } else {
            st.copy(deviceIds = if (id in st.deviceIds) st.deviceIds - id else st.deviceIds + id)
        }
        updateSaveEnabled()
    }

    public fun updateSaveEnabled(): Unit {
        val st = mutableState.value
        val isVisible =
            (st.title.isNotBlank() && st.title != st.origTitle) || st.deviceIds.isNotEmpty() || st.deviceIdsToRemove.isNotEmpty()
        mutableState.value = mutableState.value.copy(isSaveEnabled = isVisible)
    }

    public fun onSave(): Unit {
        // Only the first pending kind of change is sent per call; removals and rename wait for a
        // later save.
        if (mutableState.value.deviceIds.isNotEmpty()) {
            viewModelScope.launch {
                // On failure nothing changes and the queue stays, so saving again retries the same
                // ids.
                if (interactor.addDevicesToRoom(room, mutableState.value.deviceIds) is NetworkApiResult.Success) room?.let { load(it.id) }
            }
        }

        else if(mutableState.value.deviceIdsToRemove.isNotEmpty()){
            viewModelScope.launch {
                if (interactor.removeDevicesFromRoom(room, mutableState.value.deviceIdsToRemove) is NetworkApiResult.Success) room?.let { load(it.id) }
            }
        }

        else if (mutableState.value.title.isNotBlank() && mutableState.value.title != mutableState.value.origTitle) {
            viewModelScope.launch {
                val current = room ?: return@launch
                // On success the state is kept and a reload runs with the id of the returned room;
                // on a refusal the message is shown under the name.
                mutableState.value = when (val result = interactor.renameRoom(current, mutableState.value.title.trim())) {
                    is NetworkApiResult.Success -> mutableState.value.also { load(result.data.id) }
                    is NetworkApiResult.Failure -> mutableState.value.copy(nameError = result.serverErrorMessage)
                    is NetworkApiResult.ExceptionError -> mutableState.value.copy(nameError = result.exception.message.orEmpty())
                }
            }
        }

        else {
            // Reached only when nothing is queued and the name is unchanged; clears filter edit
            // mode and returns to the "smartHomeRoomsEditor" destination.
            mutableState.value = mutableState.value.copy(
                isFilterEditMode = false,
            )
            this.popBackStackTo("smartHomeRoomsEditor")
        }
    }
}
