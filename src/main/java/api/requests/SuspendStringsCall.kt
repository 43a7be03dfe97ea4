/*
 * Invoking runs queryStrings on the employee API with the three constructor strings in order;
 * unlike most calls here, it reads no session token.
 */
package api.requests

class SuspendStringsCall(
    private val api : ProfileRepository, first: String, second: String, third: String,
) {
    private val first = first
    private val second = second
    private val third = third

    suspend operator fun invoke() = api.employeeApi().queryStrings(
        "northmiza",
        first,
        second,
        third,
    )
}
