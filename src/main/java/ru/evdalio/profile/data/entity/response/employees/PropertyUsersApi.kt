package ru.evdalio.profile.data.entity.response.employees

/** The users attached to one property of a company under one role. */
data class PropertyUsersApi(
    val companyId: String,
    val propertyId: String,
    val role: String,
    val userIds: List<Long>,
)
