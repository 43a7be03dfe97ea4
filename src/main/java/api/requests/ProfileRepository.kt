package api.requests

import appdata.AppData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.UserSession

/** The company and employee calls, and the account calls made from the profile. */
class ProfileRepository(private val session: UserSession) {
    val employeeApi: EmployeeApi = ApiClient.create(EmployeeApi::class.java, session)
    private val accountApi = ApiClient.create(AccountApi::class.java, session)
    val userSession: AppData = session

    fun employeeApi(): EmployeeApi = employeeApi

    fun accountApi(): AccountApi = accountApi

    fun appConfig(): ApiSettings = ApiSettings

    fun session(): UserSession = session

    /** Runs an employees call off the main thread. */
    suspend fun <T> callEmployeesApi(call: suspend () -> T): T = withContext(Dispatchers.IO) { call() }
}
