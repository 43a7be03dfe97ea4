package app.groups

/**
 * The count of a group's items and its caption; both may be null.
 */
data class GroupsItemTotalDomain(
    val value: Long?,
    val label: String?,
)
