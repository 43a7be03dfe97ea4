package appointmentmodel

import booking.AttachedFile

/** A booked appointment as its info screen shows it, with the files of all its comments. */
data class AppointmentInfo(
    val id: Long,
    val date: String,
    val from: String,
    val to: String,
    val comment: String,
    val status: String,
    val files: List<AttachedFile>,
)
