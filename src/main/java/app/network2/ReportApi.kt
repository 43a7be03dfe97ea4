package app.network2

/** A user's complaint about something (a product, a post, a user). */
data class ReportApi(
    val id: Long,
    val targetId: String,
    val reason: String,
    val platform: String,
)
