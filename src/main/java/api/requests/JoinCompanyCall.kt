/*
 * Invoking wraps the stored code in a join request body and sends it to joinCompany with the
 * current token.
 */
package api.requests

import ru.evdalio.profile.data.entity.request.CompanyEmployeeJoinRequestBody

class JoinCompanyCall(
    private val api : ProfileRepository, private val code: String,
) {
    suspend operator fun invoke() = api.employeeApi().joinCompany(
        "northmiza",
        api.session().token(),
        CompanyEmployeeJoinRequestBody(code)
    )
}
