package app.result

/**
 * A loading zone (from PassLoadingZoneApi).
 */
data class LoadingZone(
    val id: Long,
    val title: String?,
)
