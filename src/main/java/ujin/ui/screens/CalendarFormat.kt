package ujin.ui.screens

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** [text] read with [pattern] in the device's time zone, or null when it does not match. */
fun parseCalendar(text: String, pattern: String): Calendar? = try {
    val date = SimpleDateFormat(pattern, Locale.US).parse(text)
    date?.let { Calendar.getInstance().apply { time = it } }
} catch (e: ParseException) {
    null
}

/** [calendar] written with [pattern]. */
fun formatCalendar(pattern: String, calendar: Calendar): String =
    SimpleDateFormat(pattern, Locale.US).apply { timeZone = calendar.timeZone }.format(calendar.time)
