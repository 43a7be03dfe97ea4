/*
 * A user's profile: login, company, named setting flags and option maps per target; avatarUrl
 * defaults to null.
 */
package ru.evdalio.profile.data.entity.response.profile

data class ProfileInfoApi(
    val userId: Long,
    val login: String,
    val companyId: String,
    val settings: Map<String, Boolean>,
    val targetOptions: Map<String, Map<String, String>>,
    val avatarUrl: String? = null,
)
