/*
 * Holds a token string together with an optional areaGuid that may be null.
 */
package app.profile.domain

data class ProfileBusinessCenterJoinDomain(
    val token: String,
    val areaGuid: String?
)
