package ru.evdalio.profile.data.entity.response.subaccounts

/** A sub-account user's settings, as flags by name. */
data class ProfileUserSettingsApi(
    val userId: Long,
    val settings: Map<String, Boolean>,
)
