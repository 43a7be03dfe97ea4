/*
 * Looks up an employee by id with a free-text note, through the employees API wrapper.
 */
package api.requests

suspend fun EmployeeLookupCall(
    repository: ProfileRepository,
    employeeId: String,
    note: String
) =  repository.callEmployeesApi {
    repository.employeeApi.lookupEmployee("northmiza", employeeId, note)
}
