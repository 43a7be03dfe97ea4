package app.result

/**
 * A stuff pass action type (from PassActionTypeApi).
 */
data class ActionType(
    val id: Long,
    val slug: String?,
    val title: String?,
)
