package ru.evdalio.profile.data.entity.request

/**
 * Verifies or rejects an employee with the given status; without a status (the reset call) the
 * employee goes back to waiting for verification.
 */
data class VerifyOrRejectEmployeeBody(
    val employeeId: String,
    val status: String?,
    val comment: String,
) {
    constructor(employeeId: String, comment: String) : this(employeeId, null, comment)
}
