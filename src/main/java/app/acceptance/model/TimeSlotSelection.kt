package app.acceptance.model

/** What a slot's status allows: booking it, nothing (taken), or an unknown status (not shown). */
enum class TimeSlotSelection {
    AVAILABLE, DISABLED, UNKNOWN;

    companion object {
        fun parse(status: String): TimeSlotSelection = entries.firstOrNull { it.name.equals(status, ignoreCase = true) } ?: UNKNOWN
    }
}
