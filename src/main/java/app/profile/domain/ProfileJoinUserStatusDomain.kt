/*
 * Pairs a UserStatus value with title, slug and information strings.
 */
package app.profile.domain

import user.UserStatus

data class ProfileJoinUserStatusDomain(
    val title: String,
    val status: UserStatus,
    val slug: String,
    val information: String
)
