/*
 * Fetches one page of settings that match a query; page and pageSize go through as given, with no
 * range check here.
 */
package app.network2

class SettingsPagedRequest(
    private val repository: SettingsRepository,
    private val query: String,
    private val page: Int,
    private val pageSize: Int,
) {
    suspend operator fun invoke() = repository.settingsApi.paged(
        vendor = "northmiza",
        token = repository.session().token(),
        query = query,
        page = page,
        pageSize = pageSize,
    )
}
