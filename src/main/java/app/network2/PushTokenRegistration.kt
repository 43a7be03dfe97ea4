/*
 * Links a push token to a phone number; the push token fills the API's token parameter, since no
 * session token is sent.
 */
package app.network2

class PushTokenRegistration(
    private val api: RemoteDataSource,
    private val phone: String,
    private val pushToken: String,
) {
    suspend operator fun invoke() = api.northmizaApi().pushToken(
        vendor = "northmiza",
        phone = phone,
        platform = "android",
        token = pushToken,
    )
}
