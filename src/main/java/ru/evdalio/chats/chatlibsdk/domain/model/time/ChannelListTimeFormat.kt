package ru.evdalio.chats.chatlibsdk.domain.model.time

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * How the channel list shows the time of a channel's last message: the time of day for today's
 * messages, the date for older ones.
 */
class ChannelListTimeFormat(
    private val todayPattern: String = "HH:mm",
    private val otherDayPattern: String = "dd.MM.yy",
) {
    fun format(timeMillis: Long, nowMillis: Long = System.currentTimeMillis(), is24Hour: Boolean = true): String {
        val time = Calendar.getInstance().apply { timeInMillis = timeMillis }
        val now = Calendar.getInstance().apply { timeInMillis = nowMillis }
        val sameDay = time.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
            time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
        val pattern = when {
            !sameDay -> otherDayPattern
            is24Hour -> todayPattern
            else -> "h:mm a"
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))
    }
}
