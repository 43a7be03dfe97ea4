/*
 * Invoking sends the body to createCompany, reading the session token at invoke time, not at
 * construction.
 */
package api.requests

import ru.evdalio.profile.data.entity.request.CreateCompanyBody

class CreateCompanyCall(private val api : ProfileRepository, private val body : CreateCompanyBody) {
    suspend operator fun invoke() = api.employeeApi().createCompany(
        "northmiza",
        api.session().token(),
        body
    )
}
