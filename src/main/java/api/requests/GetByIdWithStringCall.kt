/*
 * Invoking calls getById for the stored id with the current session token.
 */
package api.requests

class GetByIdWithStringCall(
    private val api : ProfileRepository,
    private val id: Long,
) {
    suspend operator fun invoke() = api.employeeApi().getById(
        "northmiza",
        id,
        api.session().token(),
    )
}
