package profile

/** The user's role in a property; a non-empty [title] from the server is shown in place of the type's label. */
data class UserStatusInfo(val title: String?, val type: UserStatusType)

enum class UserStatusType { OWNER, RESIDENT, RENTER, FAMILY_MEMBER, CHILD }
