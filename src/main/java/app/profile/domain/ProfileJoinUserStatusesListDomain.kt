/*
 * Wraps a list of ProfileJoinUserStatusDomain entries, kept in the order they were given.
 */
package app.profile.domain

data class ProfileJoinUserStatusesListDomain(
    val statuses: List<ProfileJoinUserStatusDomain>
)
