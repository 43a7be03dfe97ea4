package passages

/**
 * A passage point (gate, barrier, turnstile) the user may pass. [owners] are the people it is
 * registered to, the first one named on its card; [times] is the window in which the pass works,
 * with 0 for an open side.
 */
data class PassagePoint(
    val id: Long,
    val name: String,
    val owners: List<PassagePointOwner>,
    val times: PassagePointTimes,
)

data class PassagePointOwner(val name: String)

data class PassagePointTimes(val start: PassageTime, val end: PassageTime)

/** A moment in ms since the epoch; 0 when not set. */
data class PassageTime(val value: Long)
