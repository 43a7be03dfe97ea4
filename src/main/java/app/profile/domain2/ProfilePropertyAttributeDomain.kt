package app.profile.domain2

/**
 * Profile property attribute domain model.
 */
data class ProfilePropertyAttributeDomain(
    val value: String,
    val title: String
)
