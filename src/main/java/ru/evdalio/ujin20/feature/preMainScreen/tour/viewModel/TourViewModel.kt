package ru.evdalio.ujin20.feature.preMainScreen.tour.viewModel

import estate.EstateInteractor
import estate.EstateViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import status.ConnectionStatus

/** A tour of the complex or the reservation of an object: who asks, and how to call them back. */
data class TourFormState(val name: String = "", val phone: String = "", val send: ConnectionStatus = ConnectionStatus.DISABLED)

class TourViewModel(private val estate: EstateInteractor) : EstateViewModel() {
    val state = MutableStateFlow(TourFormState())

    /** Sending is possible once both the name and the phone are given. */
    fun edit(name: String, phone: String) {
        state.value = TourFormState(name, phone, if (name.isBlank() || phone.isBlank()) ConnectionStatus.DISABLED else ConnectionStatus.DEFAULT)
    }

    /** Sends the request of [kind] ("tour" or "reserve") for complex [complexId] (and object [objectId]); SUCCESS once it is in. */
    fun send(kind: String, complexId: Long, objectId: Long?) {
        val s = state.value
        state.value = s.copy(send = ConnectionStatus.LOADING)
        request({ estate.sendRequest(kind, complexId, objectId, s.name, s.phone) }, { state.value = s }) {
            state.value = s.copy(send = ConnectionStatus.SUCCESS)
        }
    }
}
