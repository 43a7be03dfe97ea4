/*
 * Wraps one suspend attachUsers call on the employee API. Unlike most calls here it reads no
 * session token; it forwards the three constructor strings in order, then the body.
 */
package api.requests

import ru.evdalio.profile.data.entity.request.AttachUsersToPropertyBody

class AttachUsersToPropertyCall(
    private val api : ProfileRepository, first: String, second: String, third: String,
    private val body: AttachUsersToPropertyBody,
) {
    private val first = first
    private val second = second
    private val third = third

    suspend operator fun invoke() = api.employeeApi().attachUsers(
        "northmiza",
        first,
        second,
        third,
        body
    )
}
