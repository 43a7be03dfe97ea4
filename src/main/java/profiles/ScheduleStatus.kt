package profiles

/** The role of a profile in a parking group: the user's own, a vehicle, or not said. */
enum class ScheduleStatus { User, Undefined, Vehicle }
