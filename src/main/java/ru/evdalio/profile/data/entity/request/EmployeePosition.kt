/*
 * The position name, nested as position in UpdateEmployeeBody.
 */
package ru.evdalio.profile.data.entity.request

data class EmployeePosition(
    val name: String,
)
