package ru.evdalio.ujin20.feature.appointments.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appointmentdates.AppointmentDate
import appointmentstate.AppointmentCreateUiState
import appointmentstate.AppointmentFormState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.ActivityLauncher
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.appointments.data.AppointmentsRepository
import ru.evdalio.ujin20.feature.appointments.data.Executor
import timeslots.Timeslot
import java.util.Calendar

/** Books an appointment: a date, one of its free slots, an executor free in it, a comment. */
class AppointmentCreateViewModel(private val repository: AppointmentsRepository) : ViewModel() {
    private val state = MutableStateFlow(AppointmentCreateUiState())
    val uiState: StateFlow<AppointmentCreateUiState> = state

    /** The choices so far; the screens' lambdas write the comment and the date into it. */
    val formState = MutableStateFlow(AppointmentFormState())

    /** Loads the bookable dates, then the slots of the chosen date (the first one if none is chosen). */
    fun loadTimeslots() {
        viewModelScope.launch {
            state.update { it.copy(isLoading = true, error = null) }
            when (val dates = repository.dates()) {
                is NetworkApiResult.Success -> {
                    val available = dates.data.map { AppointmentDate(it) }
                    state.update { it.copy(availableDates = available) }
                    val date = formState.value.date?.takeIf { it in available } ?: available.firstOrNull()
                    formState.update { it.copy(date = date) }
                    loadSlots(date)
                }
                else -> state.update { it.copy(isLoading = false, error = dates.message()) }
            }
        }
    }

    fun openDatePicker() = setCalendarVisible(true)

    fun closeDatePicker() = setCalendarVisible(false)

    fun setCalendarVisible(visible: Boolean) = state.update { it.copy(isDatePickerVisible = visible) }

    /** A picked day: the slot and time of the previous date are dropped and the day's slots loaded. */
    fun onDateSelected(date: Calendar) {
        setCalendarVisible(false)
        formState.update { it.copy(date = AppointmentDate.of(date), time = null, slot = null, executor = null, selectionError = null) }
        onDateChanged()
    }

    /** Reloads the slots after formState's date has changed. */
    fun onDateChanged() {
        viewModelScope.launch {
            state.update { it.copy(isLoading = true) }
            loadSlots(formState.value.date)
        }
    }

    /** Takes [timeslot], loads the executors free in it and opens their list. */
    fun chooseExecutor(timeslot: Timeslot, navigator: ActivityLauncher) {
        formState.update { it.copy(slot = timeslot, time = timeslot.from, executor = null, selectionError = null) }
        viewModelScope.launch {
            when (val result = repository.executors(timeslot)) {
                is NetworkApiResult.Success -> state.update { it.copy(executors = result.data) }
                else -> state.update { it.copy(executors = emptyList(), error = result.message()) }
            }
        }
        navigator.navigate(EXECUTOR_ROUTE)
    }

    fun selectExecutor(executor: Executor) = formState.update { it.copy(executor = executor, selectionError = null) }

    /** Books the chosen slot with the chosen executor, then sends the form's files; without slot or executor the form shows what is missing. */
    fun create() {
        val form = formState.value
        val slot = form.slot
        val executor = form.executor
        if (slot == null || executor == null) {
            formState.update { it.copy(selectionError = if (slot == null) "slot" else "executor") }
            return
        }
        viewModelScope.launch {
            state.update { it.copy(isLoading = true, error = null) }
            when (val result = repository.create(slot, executor, form.comment)) {
                is NetworkApiResult.Success -> {
                    // The form's files go with the new appointment as its first comment.
                    val files = if (form.attachments.isEmpty()) null else repository.comment(result.data.id, "", form.attachments)
                    state.update { it.copy(isLoading = false, createdId = result.data.id, error = files?.takeIf { f -> f !is NetworkApiResult.Success }?.message()) }
                }
                else -> state.update { it.copy(isLoading = false, error = result.message()) }
            }
        }
    }

    private suspend fun loadSlots(date: AppointmentDate?) {
        if (date == null) {
            state.update { it.copy(isLoading = false, timeslotSchedule = null, timeslotSectionTitle = null) }
            return
        }
        val result = repository.timeslots(date.date)
        // An earlier date's slots may come after another date was picked: they are dropped.
        if (formState.value.date != date) return
        when (result) {
            is NetworkApiResult.Success -> state.update {
                it.copy(isLoading = false, timeslotSchedule = result.data, timeslotSectionTitle = result.data.title)
            }
            else -> state.update { it.copy(isLoading = false, timeslotSchedule = null, error = result.message()) }
        }
    }

    private fun NetworkApiResult<*>.message(): String = when (this) {
        is NetworkApiResult.Failure -> serverErrorMessage
        is NetworkApiResult.ExceptionError -> exception.message.orEmpty()
        is NetworkApiResult.Success -> ""
    }

    companion object {
        const val EXECUTOR_ROUTE = "appointmentExecutorSelect"
    }
}
