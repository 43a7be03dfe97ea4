package user

/** The user's relation to a property they join (profile_user_status_* strings). */
enum class UserStatus { OWNER, RESIDENT, RENTER, FAMILY_MEMBER, CHILD }
