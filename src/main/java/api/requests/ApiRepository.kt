package api.requests

import session.UserSession

/** The app service and the user's data service, with the settings they read. */
class ApiRepository(session: UserSession? = null) {
    private val apiService = ApiClient.create(ApiService::class.java, session)
    private val service = ApiClient.create(AppService::class.java, session)

    fun apiService(): ApiService = apiService

    fun service(): AppService = service

    fun appConfig(): ApiSettings = ApiSettings

    fun settings(): ApiSettings = ApiSettings
}
