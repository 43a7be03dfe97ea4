package schedule

/** Where a scheduled piece of work is. */
enum class ScheduleStatus { RUNNING, FINISHED }
