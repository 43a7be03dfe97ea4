package ru.evdalio.profile.data.entity.request

/** The employee's whole set of permissions: it replaces the one held before. */
data class EmployeePermissionSetBody(
    val permissions: List<String>,
)
