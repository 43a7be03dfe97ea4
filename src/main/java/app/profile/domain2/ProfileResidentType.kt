package app.profile.domain2

/** Who a resident is at the property. */
enum class ProfileResidentType { OWNER, RESIDENT }
