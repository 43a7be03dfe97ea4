/*
 * Resets an employee's verification in the session's company, sending the employee id and comment
 * as the body.
 */
package api.requests

import ru.evdalio.profile.data.entity.request.VerifyOrRejectEmployeeBody
import session.UserSession

suspend fun ResetEmployeeVerificationCall(
    repository: ProfileRepository,
    employeeId: String,
    comment: String
) =  repository.callEmployeesApi {
    // The body is built from two arguments with no status, unlike the verify call.
    repository.employeeApi.resetEmployeeVerification("northmiza", (repository.userSession as UserSession).companyId,VerifyOrRejectEmployeeBody(employeeId, comment))
    }
