package appointmentvm

import kotlinx.coroutines.CoroutineScope
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentCreateViewModel
import java.util.Calendar
import kotlin.coroutines.Continuation

/** The body launched when a day is picked in the appointment's calendar: the day's slots replace the old ones. */
class SelectDateTask(
    private val viewModel: AppointmentCreateViewModel,
    private val date: Calendar,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.onDateSelected(date)
}
