package ru.evdalio.ujin20.feature.appointments.viewModel

import androidx.lifecycle.ViewModel
import appointmentstate.AppointmentUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.appointments.data.AppointmentsRepository

/**
 * A comment with files or photos. For a booked appointment ([appointmentId]) [sendComment] posts it;
 * for a new one the sheet hands text and attachments to AppointmentCreateViewModel's form.
 */
class AppointmentCreateCommentViewModel(private val repository: AppointmentsRepository, var appointmentId: Long? = null) : ViewModel() {
    val uiState = MutableStateFlow(AppointmentUiState())

    /** Posts the text and attachments; an empty comment is not sent. Clears the sheet once sent. */
    suspend fun sendComment() {
        val id = appointmentId ?: return
        val state = uiState.value
        if (state.comment.isBlank() && state.attachments.isEmpty()) return
        uiState.update { it.copy(isSending = true, error = null) }
        when (val result = repository.comment(id, state.comment.trim(), state.attachments)) {
            is NetworkApiResult.Success -> uiState.update { AppointmentUiState(isSent = true) }
            is NetworkApiResult.Failure -> uiState.update { it.copy(isSending = false, error = result.serverErrorMessage) }
            is NetworkApiResult.ExceptionError -> uiState.update { it.copy(isSending = false, error = result.exception.message) }
        }
    }
}
