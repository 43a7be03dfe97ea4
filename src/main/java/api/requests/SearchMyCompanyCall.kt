/*
 * Runs a caller-built company search body against the company id from the current UserSession.
 */
package api.requests

import ru.evdalio.profile.data.entity.request.SearchMyCompanyBody
import session.UserSession

suspend fun SearchMyCompanyCall(
    repository: ProfileRepository,
    searchBody: SearchMyCompanyBody
) =  repository.callEmployeesApi {
    // Throws ClassCastException if userSession is not a UserSession.
    repository.employeeApi.searchMyCompany("northmiza", (repository.userSession as UserSession).companyId, searchBody)
}
