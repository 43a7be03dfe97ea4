package appointmentdates

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** A date ("yyyy-MM-dd") on which appointments can be booked. */
data class AppointmentDate(val date: String) {
    /** The date as a calendar day, or null when the text is not a date. */
    val calendar: Calendar?
        get() = runCatching { FORMAT.parse(date) }.getOrNull()?.let { d -> Calendar.getInstance().apply { time = d } }

    companion object {
        private val FORMAT get() = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }

        fun of(calendar: Calendar) = AppointmentDate(FORMAT.format(calendar.time))
    }
}
