package app.result

/**
 * A building a stuff pass can be ordered for (from PassBuildingApi).
 */
data class Building(
    val id: Long,
    val title: String?,
)
