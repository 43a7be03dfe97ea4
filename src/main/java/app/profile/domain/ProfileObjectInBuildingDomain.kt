/*
 * Flat value holding an id plus title, number and type strings; number is stored as text.
 */
package app.profile.domain

data class ProfileObjectInBuildingDomain(
    val id: Long,
    val title: String,
    val number: String,
    val type: String
)
