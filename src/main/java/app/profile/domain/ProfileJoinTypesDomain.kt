/*
 * Wraps a list of ProfileTypeDomain entries, each carrying its own nested list of slug-title
 * pairs.
 */
package app.profile.domain

data class ProfileJoinTypesDomain(
    val profileTypes: List<ProfileTypeDomain>
)
