/*
 * Fetches one employee's details within a given company, through the repository's employees API
 * wrapper.
 */
package api.requests

suspend fun EmployeeDetailsCall(
    repository: ProfileRepository,
    employeeId: String,
    companyId: String
) =  repository.callEmployeesApi {
    repository.employeeApi.getEmployeeDetails("northmiza", employeeId, companyId)
}
