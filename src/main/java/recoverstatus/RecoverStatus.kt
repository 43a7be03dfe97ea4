package recoverstatus

/** The recovery request. */
enum class LoadingStatus { INITIAL, LOADING, SUCCESS, ERROR }

/** The wait before a new password may be asked for again. */
enum class ScheduleStatus { INITIAL, WAITING, READY }
