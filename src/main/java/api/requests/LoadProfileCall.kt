package api.requests

/**
 * Only the leading constant is sent. No session token is passed.
 */
class LoadProfileCall(
    private val api : ProfileSessionHolder,
) {
    // Reading appData fails when it has not been initialized yet.
    suspend operator fun invoke() = api.profileApi.also { api.appData }.loadProfile(
        "northmiza"
    )
}
