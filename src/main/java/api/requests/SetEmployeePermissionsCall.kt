/*
 * Sends a permission set for one employee of a company.
 */
package api.requests

import ru.evdalio.profile.data.entity.request.EmployeePermissionSetBody

suspend fun SetEmployeePermissionsCall(
    repository: ProfileRepository,
    companyId: Long,
    employeeId: Long,
    permissions: EmployeePermissionSetBody
) =  repository.callEmployeesApi {
    // Unlike the other calls here, the ids are Long and the fixed string is the third argument,
    // after them.
    repository.employeeApi.setEmployeePermissions(companyId, employeeId, "northmiza", permissions)
}
