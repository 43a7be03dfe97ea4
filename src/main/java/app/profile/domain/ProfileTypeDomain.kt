/*
 * Combines a ProfileKind with title and description strings and a list of slug-title pairs.
 */
package app.profile.domain

data class ProfileTypeDomain(
    val type: ProfileKind,
    val title: String,
    val description: String,
    val bmsJoinTypes: List<ProfileObjectTypeForBuildingDomain>
)
