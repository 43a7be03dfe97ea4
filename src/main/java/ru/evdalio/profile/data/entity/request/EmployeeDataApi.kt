/*
 * An employee's personal fields, nested as data in UpdateEmployeeBody.
 */
package ru.evdalio.profile.data.entity.request

data class EmployeeDataApi(
    val firstName: String,
    val lastName: String,
    val middleName: String,
    val email: String,
    val phone: String,
    val birthday: String,
)
