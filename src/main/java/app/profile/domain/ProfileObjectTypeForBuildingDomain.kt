/*
 * Simple pair of slug and title strings, used inside the lists held by ProfileTypeDomain.
 */
package app.profile.domain

data class ProfileObjectTypeForBuildingDomain(
    val slug: String,
    val title: String
)
