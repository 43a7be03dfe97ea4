package app.profile.domain

/** One of the user's properties, as its data screen shows it. */
data class ProfileProperty(val id: Long, val title: String, val address: String)
