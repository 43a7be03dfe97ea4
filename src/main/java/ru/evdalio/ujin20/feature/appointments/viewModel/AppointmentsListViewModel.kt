/*
 * Loads the user's appointments from the repository into one state flow that the screen observes.
 * Each call to load starts its own coroutine in the view model's scope, and the loading flag stays
 * set until the answer arrives.
 */
package ru.evdalio.ujin20.feature.appointments.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.appointments.data.Appointment
import ru.evdalio.ujin20.feature.appointments.data.AppointmentsRepository

/** The user's appointments. */
class AppointmentsListViewModel(private val repository: AppointmentsRepository) : ViewModel() {
    data class State(val isLoading: Boolean = false, val appointments: List<Appointment> = emptyList(), val error: String? = null)

    val state = MutableStateFlow(State())

    fun load() {
        viewModelScope.launch {
            state.update { it.copy(isLoading = true) }
            // Success replaces the whole state, which clears the loading flag and any earlier
            // error at once. A failure keeps the appointments already shown and only sets the
            // message.
            when (val result = repository.appointments()) {
                is NetworkApiResult.Success -> state.value = State(appointments = result.data)
                is NetworkApiResult.Failure -> state.update { it.copy(isLoading = false, error = result.serverErrorMessage) }
                is NetworkApiResult.ExceptionError -> state.update { it.copy(isLoading = false, error = result.exception.message) }
            }
        }
    }
}
