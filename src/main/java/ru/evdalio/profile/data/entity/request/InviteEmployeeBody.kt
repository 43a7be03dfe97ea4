/*
 * Request body for inviting a person into a company; every identifier and field is sent as a
 * string.
 */
package ru.evdalio.profile.data.entity.request

data class InviteEmployeeBody(
    val companyId: String,
    val userId: String,
    val firstName: String,
    val lastName: String,
    val middleName: String,
    val email: String,
    val phone: String,
    val position: String,
)
