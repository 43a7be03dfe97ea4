/*
 * Holds the state of the rooms list while it is in edit mode, with rooms, the selected rooms and
 * the current room. `exitEditMode` only turns the mode flag off. The companion helper reads the
 * private state of a given instance and leaves the screen when the selection holds exactly the
 * current room. Nothing in this class fills the room lists, so they stay empty until something
 * else sets them.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.roomEditor

import androidx.lifecycle.ViewModel
import com.google.android.gms.internal.measurement.ViewModelNavigator
import status.ConnectionStatus
import eventflow.ActionFlowHolder
import events.EventSource
import interactors.SmartHomeInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import roomstate.RoomEditModeState
import navigation.ActionSink

public class SmartHomeRoomEditModeViewModel(
    internal val interactor: SmartHomeInteractor
) : ViewModel(), EventSource by ActionFlowHolder(14), ActionSink by ViewModelNavigator(15) {
    private val mutableState = MutableStateFlow(
        value = RoomEditModeState(
            rooms = emptyList(),
            selectedRooms = emptyList(),
            isEditMode = false,
            connectionStatus = ConnectionStatus.DEFAULT,
            isSelectAll = false,
            errorMessage = null,
            currentRoom = null,
        )
    )

    public val state: StateFlow<RoomEditModeState> = mutableState

    public fun exitEditMode() {
        mutableState.value = mutableState.value.copy(
            isEditMode = false
        )
    }

    /**
     * Companion members can read the instance's private mutableState, so the instance is passed in
     * explicitly.
     */
    public companion object {
        // Leaves the screen when the only selected room is the current one
        public fun closeIfSingleDevice(vm: SmartHomeRoomEditModeViewModel) {
            val st = vm.mutableState.value
            val bt = st.selectedRooms
            // The size check comes first, so first() never runs on an empty list. For example, a
            // selection of [current] leaves the screen, while [] or [current, other] stays.
            if (bt.size == 1 && bt.first() == st.currentRoom) {
                vm.popBackStack()
            }
        }
    }
}
