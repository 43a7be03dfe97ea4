/*
 * Search entry with an id and title that nests a list of ProfileObjectInBuildingDomain values.
 */
package app.profile.domain

data class ProfileComplexSearchDomain(
    val id: Long,
    val title: String,
    val buildings: List<ProfileObjectInBuildingDomain>
)
