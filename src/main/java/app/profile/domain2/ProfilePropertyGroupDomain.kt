/*
 * A titled group of ProfileResidentForPantryDomain items, with a hint string alongside.
 */
package app.profile.domain2

data class ProfilePropertyGroupDomain(
    val title: String,
    val hint: String,
    val items: List<ProfileResidentForPantryDomain>
)
