/*
 * Suspend function object fetching profile detail through accountApi for a token and pantryId. It
 * calls appConfig first and returns the result untyped.
 */
package api.requests

internal class ProfileDetailLambda(
    private val repository: ProfileRepository,
    private val token: String,
    private val pantryId: String,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val accountApi = repository.accountApi()
        repository.appConfig()
        return accountApi.getProfileDetail(
            token,
            pantryId,
            "northmiza",
        )
    }
}
