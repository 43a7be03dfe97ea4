package ru.evdalio.profile.data.entity.response.company

/** A company; employees join it with [code]. */
data class CompanyInfoApi(
    val id: Long,
    val name: String,
    val inn: String?,
    val code: String,
    val ownerId: Long,
)
