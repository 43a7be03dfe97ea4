/*
 * Request body that sends an employee's data, position and roles for a company.
 */
package ru.evdalio.profile.data.entity.request

data class UpdateEmployeeBody(
    val companyId: String,
    val employeeId: String,
    val data: EmployeeDataApi,
    val position: EmployeePosition,
    val roles: List<String>,
)
