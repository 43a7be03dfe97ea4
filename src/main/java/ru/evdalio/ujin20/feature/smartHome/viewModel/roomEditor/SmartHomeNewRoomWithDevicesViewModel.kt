package ru.evdalio.ujin20.feature.smartHome.viewModel.roomEditor

import androidx.lifecycle.ViewModel
import com.google.android.gms.internal.measurement.m1_2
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
    ActionSink by m1_2(15) {
    /**
     * Arguments are positional, so their order must match the NewRoomWithDevicesState constructor.
     */
    private val mutableState = MutableStateFlow(
        value = NewRoomWithDevicesState(
            true, false, "", emptyList(), emptyList(), emptyList(), null, false, "", "", null
        )
    )
    public val state: StateFlow<NewRoomWithDevicesState> = mutableState

    /**
     * Clears only validity and the selected title; every other field keeps its value.
     */
    public fun resetState() {
        mutableState.value = mutableState.value.copy(
            isValid = false,
            selectedRoomTitle = "",
        )
    }
}
