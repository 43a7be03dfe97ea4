package timeslots

/** A free appointment slot on [date] ("yyyy-MM-dd"), from [from] to [to] ("HH:mm"). */
data class Timeslot(val id: Long, val date: String, val from: String, val to: String)

/** The free slots of one date, under the section title the server gives (null: the app's own). */
data class TimeslotSchedule(val date: String, val title: String?, val slots: List<Timeslot>)
