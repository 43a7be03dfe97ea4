package api.requests

import appdata.AppData
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.network.entity.response.Response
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

    /** Runs the call off the main thread and turns its answer into a NetworkApiResult. */
    suspend fun <T> callEmployeesApi(call: suspend () -> Response<T>): NetworkApiResult<T> = callApi(call)
}
