/*
 * Invoking sends the given settings object to updateUserSettings on the documents API, with the
 * session token read at call time.
 */
package api.requests

import ru.evdalio.profile.data.entity.response.subaccounts.ProfileUserSettingsApi

class UpdateUserSettingsCall(
    private val api : ServiceHolderC,
    private val settingsApi: ProfileUserSettingsApi,
) {
    suspend operator fun invoke() = api.documentsApi().updateUserSettings(
        "northmiza",
        api.session().token(),
        settingsApi
    )
}
