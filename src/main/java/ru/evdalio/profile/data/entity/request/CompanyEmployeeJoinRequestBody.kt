package ru.evdalio.profile.data.entity.request

/** The invitation code of the company to join. */
data class CompanyEmployeeJoinRequestBody(
    val code: String,
)
