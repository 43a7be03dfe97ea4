/*
 * Invites an employee into a company by packing the contact and position fields into one request
 * body.
 */
package api.requests

import ru.evdalio.profile.data.entity.request.InviteEmployeeBody

suspend fun InviteEmployeeCall(  repository: ProfileRepository,
    companyId: String,
    userId: String,
    firstName: String,
    lastName: String,
    middleName: String,
    email: String,
    phone: String,
    position: String) =  repository.callEmployeesApi {
    // Arguments go to InviteEmployeeBody by position, so their order must match that constructor.
    repository.employeeApi.inviteEmployee("northmiza",InviteEmployeeBody(companyId,userId,firstName,lastName,middleName,email,phone,position))
}
