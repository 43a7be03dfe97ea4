package ru.evdalio.profile.data.entity.response.config

/** One value of an app's config, as sent with sendKeyValue; time is when it was sent (ms). */
data class ConfigEntryApi(
    val id: Long,
    val key: String,
    val value: String,
    val time: Long,
)
