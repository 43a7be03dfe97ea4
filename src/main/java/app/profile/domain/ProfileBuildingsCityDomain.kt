/*
 * Immutable value pairing a numeric id with a name; data-class equality compares both fields.
 */
package app.profile.domain

data class ProfileBuildingsCityDomain(
    val id: Long,
    val name: String
)
