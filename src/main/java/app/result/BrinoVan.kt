package app.result

/**
 * A stuff pass of the list (from PassItem).
 */
data class BrinoVan(
    val id: Long,
    val status: String?,
    val title: String?,
    val startTime: String?,
    val finishTime: String?,
)
