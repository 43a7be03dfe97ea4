/*
 * Submits a verification decision, with status and comment, for an employee of the current
 * session's company.
 */
package api.requests

import ru.evdalio.profile.data.entity.request.VerifyOrRejectEmployeeBody
import session.UserSession

suspend fun VerifyEmployeeCall(
    repository: ProfileRepository,
    employeeId: String,
    status: String,
    comment: String
) =  repository.callEmployeesApi {
    // The company id comes from the session, not a parameter, and the cast fails if the session is
    // not a UserSession.
    repository.employeeApi.verifyEmployee("northmiza", (repository.userSession as UserSession).companyId, VerifyOrRejectEmployeeBody(employeeId, status, comment))
}
