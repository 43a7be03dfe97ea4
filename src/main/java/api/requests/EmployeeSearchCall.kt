package api.requests

import session.UserSession

suspend fun EmployeeSearchCall(
    repository: ProfileRepository,
    active: Boolean?,
    updatedAt: Long?,
    page: Int?
) =  repository.callEmployeesApi {
    // The cast throws ClassCastException when userSession is not a UserSession.
    repository.employeeApi.searchEmployees("northmiza",(repository.userSession as UserSession).companyId,active, updatedAt, page)
}
