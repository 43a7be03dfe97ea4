/*
 * Updates an employee by nesting the personal fields in EmployeeDataApi and the position name in
 * EmployeePosition, then wrapping both with the ids and roles.
 */
package api.requests

import ru.evdalio.profile.data.entity.request.EmployeeDataApi
import ru.evdalio.profile.data.entity.request.EmployeePosition
import ru.evdalio.profile.data.entity.request.UpdateEmployeeBody

suspend fun UpdateEmployeeCall(  repository: ProfileRepository,
    companyId: String,
    employeeId: String,
    firstName: String,
    lastName: String,
    middleName: String,
    email: String,
    phone: String,
    birthday: String,
    positionName: String,
    roles: List<String>) =  repository.callEmployeesApi {
    // Body arguments are positional: companyId comes before employeeId, and roles are passed as
    // given, even when the list is empty.
    repository.employeeApi.updateEmployee("northmiza", UpdateEmployeeBody(companyId, employeeId,
        EmployeeDataApi(firstName,lastName,middleName,email, phone, birthday),
        EmployeePosition(positionName),
        roles
    ))
}
