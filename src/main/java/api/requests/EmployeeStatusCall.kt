/*
 * Requests an employee's status with a note, through the employees API wrapper.
 */
package api.requests

suspend fun EmployeeStatusCall(
    repository: ProfileRepository,
    employeeId: String,
    note: String
) =  repository.callEmployeesApi {
    repository.employeeApi.getEmployeeStatus("northmiza", employeeId, note)
}
