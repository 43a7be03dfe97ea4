/*
 * Deletes one setting by key through the remote source, reading the session token at each invoke.
 */
package app.network2

class SettingsDeleteRequest(
    private val api: RemoteDataSource,
    private val settingKey: String,
) {
    suspend operator fun invoke() = api.northmizaApi().deleteSetting(
        vendor = "northmiza",
        token = api.session().token(),
        key = settingKey,
    )
}
