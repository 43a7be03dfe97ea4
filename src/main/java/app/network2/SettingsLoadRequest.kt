/*
 * Loads one setting by key through the repository's settings API, using the repository's session
 * token.
 */
package app.network2

class SettingsLoadRequest(
    private val repository: SettingsRepository,
    private val key: String,
) {
    suspend operator fun invoke() = repository.settingsApi.load(
        vendor = "northmiza",
        token = repository.session().token(),
        key = key,
    )
}
