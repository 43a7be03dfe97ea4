package ru.evdalio.ujin20.feature.smartHome.viewModel.roomEditor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.measurement.m1_2
import eventflow.ActionFlowHolder
import events.EventSource
import interactors.SmartHomeInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import rooms.RoomEntity
import roomstate.ViewRoomState
import navigation.ActionSink

public class SmartHomeViewRoomViewModel(
    internal val interactor: SmartHomeInteractor
) : ViewModel(), EventSource by ActionFlowHolder(14), ActionSink by m1_2(15) {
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
    internal var room: RoomEntity? = null

    /**
     * Save is enabled when the title is non-blank and differs from origTitle, or when any device
     * is queued to add or remove. "Kitchen " against "Kitchen" counts as changed because there is
     * no trimming.
     */
    public fun updateSaveEnabled(): Unit {
        val st = mutableState.value
        val isVisible =
            (st.title.isNotBlank() && st.title != st.origTitle) || st.deviceIds.isNotEmpty() || st.deviceIdsToRemove.isNotEmpty()
        mutableState.value = mutableState.value.copy(isSaveEnabled = isVisible)
    }

    /**
     * Only one branch runs. Additions win, so pending removals are not sent in the same call.
     */
    public fun onSave(): Unit {
        if (mutableState.value.deviceIds.isNotEmpty()) {
            viewModelScope.launch {
                // Reads deviceIds when the coroutine runs, not when it is launched. The coroutine
                // is cancelled if the ViewModel is cleared first.
                interactor.addDevicesToRoom(room, mutableState.value.deviceIds)
            }
        }

        else if(mutableState.value.deviceIdsToRemove.isNotEmpty()){
            viewModelScope.launch {
                interactor.removeDevicesFromRoom(room, mutableState.value.deviceIdsToRemove)
            }
        }

        else {
            // Navigation back happens only when nothing is pending; the add and remove branches
            // stay on this screen.
            mutableState.value = mutableState.value.copy(
                isFilterEditMode = false,
            )
            this.popBackStackTo("smartHomeRoomsEditor")
        }
    }
}
