/*
 * Wraps a list of complex search entries, the same element type that
 * ProfileBusinessCentersSearchDomain uses.
 */
package app.profile.domain

data class ProfileBuildingsComplexesSearchDomain(
    val complexes: List<ProfileComplexSearchDomain>
)
