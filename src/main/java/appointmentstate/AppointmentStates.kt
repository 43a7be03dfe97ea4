package appointmentstate

import appointmentcomment.Attachment
import appointmentdates.AppointmentDate
import ru.evdalio.ujin20.feature.appointments.data.Executor
import timeslots.Timeslot
import timeslots.TimeslotSchedule

/** What the user has chosen for the new appointment so far. */
data class AppointmentFormState(
    val date: AppointmentDate? = null,
    val time: String? = null,
    val slot: Timeslot? = null,
    val executor: Executor? = null,
    val selectionError: String? = null,
    val comment: String = "",
    val attachments: List<Attachment> = emptyList(),
)

/** The appointment screens: the bookable dates, the chosen date's slots, its executors. */
data class AppointmentCreateUiState(
    val isLoading: Boolean = false,
    val isDatePickerVisible: Boolean = false,
    val availableDates: List<AppointmentDate> = emptyList(),
    val timeslotSchedule: TimeslotSchedule? = null,
    val timeslotSectionTitle: String? = null,
    val executors: List<Executor> = emptyList(),
    val createdId: Long? = null,
    val error: String? = null,
)
