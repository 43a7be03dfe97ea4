/*
 * One entry with an id, a ProfileResidentType, and title, hint and text strings.
 */
package app.profile.domain2

data class ProfileResidentForPantryDomain(
    val id: Long,
    val type: ProfileResidentType,
    val title: String,
    val hint: String,
    val text: String
)
