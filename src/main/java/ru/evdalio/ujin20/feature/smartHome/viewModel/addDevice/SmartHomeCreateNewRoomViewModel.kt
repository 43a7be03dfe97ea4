/*
 * Holds the create-room form and sends its name to the interactor. create trims the name and sends
 * loading events before and after the request. It then folds the result into the state: the
 * created room on success, or the error flag and message on failure. retry clears the flag and
 * runs create again with the name currently in the state.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eventflow.ActionFlowHolder
import events.EventSource
import interactors.SmartHomeInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import loadingevents.LoadingEvent
import ru.evdalio.network.entity.NetworkApiResult
import rooms.RoomEntity

/** The new room's name, the error dialog's text while it is shown, and the room once created. */
data class CreateRoomState(
    val name: String = "",
    val isError: Boolean = false,
    val errorMessage: String = "",
    val createdRoom: RoomEntity? = null,
)

/** Creates a smart-home room on the backend; a refused name shows the error dialog, whose confirm retries. */
class SmartHomeCreateNewRoomViewModel(private val interactor: SmartHomeInteractor) : ViewModel(), EventSource {
    /**
     * Events and clearEvents both delegate to this holder.
     */
    private val eventBus = ActionFlowHolder(14)
    override val events get() = eventBus.events

    private val mutableState = MutableStateFlow(CreateRoomState())
    val state: StateFlow<CreateRoomState> = mutableState

    fun onNameChanged(name: String) = mutableState.update { it.copy(name = name) }

    fun create() {
        val name = mutableState.value.name.trim()
        // A name of only spaces, such as "  ", trims to empty, so no request is sent.
        if (name.isEmpty()) return
        viewModelScope.launch {
            eventBus.send(LoadingEvent(true))
            val result = interactor.createRoom(name)
            // Loading is switched off before the state update, whatever the result.
            eventBus.send(LoadingEvent(false))
            mutableState.update {
                // Success also clears the error flag, but errorMessage keeps its old text.
                when (result) {
                    is NetworkApiResult.Success -> it.copy(createdRoom = result.data, isError = false)
                    is NetworkApiResult.Failure -> it.copy(isError = true, errorMessage = result.serverErrorMessage)
                    is NetworkApiResult.ExceptionError -> it.copy(isError = true, errorMessage = result.exception.message.orEmpty())
                }
            }
        }
    }

    fun retry() {
        hideError()
        create()
    }

    /**
     * Only the flag is reset; errorMessage stays until the next failure overwrites it.
     */
    fun hideError() = mutableState.update { it.copy(isError = false) }

    override fun clearEvents() = eventBus.clearEvents()
}
