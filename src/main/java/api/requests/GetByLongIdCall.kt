/*
 * Invoking calls getByLongId for the stored id with the current session token.
 */
package api.requests

class GetByLongIdCall(
    private val api : ProfileRepository,
    private val id: Long,
) {
    suspend operator fun invoke() = api.employeeApi().getByLongId(
        "northmiza",
        id,
        api.session().token(),
    )
}
