/*
 * Holds an optional ProfileProperty together with its attribute list and its property groups.
 */
package app.profile.domain2

import app.profile.domain.ProfileProperty

data class ProfilePropertyDataDomain(
    val property: ProfileProperty?,
    val attributes: List<ProfilePropertyAttributeDomain>,
    val groups: List<ProfilePropertyGroupDomain>
)
