/*
 * Holds the room-change screen's state in one flow that starts with no rooms, a device id of -1
 * and the default connection status. Outside code gets only the read-only view, and no method in
 * this class changes the state.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.roomChange

import androidx.lifecycle.ViewModel
import status.ConnectionStatus
import eventflow.ActionFlowHolder
import events.EventSource
import events.EventSource2
import interactors.SmartHomeInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import navigation.MainNav
import roomchange.RoomChangeState

public class SmartHomeRoomChangeViewModel(
    internal val interactor: SmartHomeInteractor
) : ViewModel(), EventSource by ActionFlowHolder(14), EventSource2 by MainNav(15) {
    /**
     * Replaced as a whole by the holder of this class; nothing here writes a new value.
     */
    private val mutableState = MutableStateFlow(
        value = RoomChangeState(
            rooms = emptyList(),
            deviceId = -1,
            connectionStatus = ConnectionStatus.DEFAULT,
        )
    )

    public val state: StateFlow<RoomChangeState> = mutableState
    /**
     * Starts as null, and nothing in this class reads or writes it.
     */
    internal var lastName: String? = null
}
