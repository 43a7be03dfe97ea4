/*
 * Wraps complex search entries; its shape matches ProfileBuildingsComplexesSearchDomain, but it is
 * a separate type.
 */
package app.profile.domain

data class ProfileBusinessCentersSearchDomain(
    val complexes: List<ProfileComplexSearchDomain>
)
