/*
 * Immutable holder for a list of city entries; data-class equality compares the whole list.
 */
package app.profile.domain

data class ProfileBuildingsCitiesListDomain(
    val cities: List<ProfileBuildingsCityDomain>
)
