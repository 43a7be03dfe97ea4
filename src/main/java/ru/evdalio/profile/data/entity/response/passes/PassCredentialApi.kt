package ru.evdalio.profile.data.entity.response.passes

/**
 * One of the user's pass credentials ("card", "face", "finger", "universal" …) with the fields
 * sent when it was submitted.
 */
data class PassCredentialApi(
    val id: Long,
    val type: String,
    val title: String?,
    val value: String?,
    val image: String?,
    val fingerIndex: Int?,
    val template: String?,
    val code: String?,
    val status: Int?,
)
