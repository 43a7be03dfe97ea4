package auth

import api.requests.ApiClient
import api.requests.AuthApi
import api.requests.AuthSessionApi
import api.requests.callApi
import kotlinx.coroutines.flow.MutableStateFlow
import launchdata.PreferencesStorage
import passcode.PasscodeRepository
import ru.evdalio.network.entity.NetworkApiResult
import session.UserSession

/** The signed-in user's backend session, kept in the preferences; [flow] follows it. */
class SessionStorage(private val storage: PreferencesStorage) {
    private val prefs get() = storage.preferences

    val flow = MutableStateFlow(read())

    fun session(): UserSession? = flow.value

    fun save(s: AuthSessionApi) {
        prefs.edit().putString("session_token", s.token).putString("session_id", s.sessionId)
            .putLong("session_user", s.userId).putString("session_company", s.companyId).apply()
        flow.value = read()
    }

    fun clear() {
        prefs.edit().remove("session_token").remove("session_id").remove("session_user").remove("session_company").apply()
        flow.value = null
    }

    private fun read(): UserSession? {
        val token = prefs.getString("session_token", null) ?: return null
        return UserSession(token, prefs.getString("session_id", "")!!, prefs.getLong("session_user", 0), prefs.getString("session_company", "")!!)
    }
}

/**
 * Sign-in and the account's secrets. [login] and [recoverLogin] hold what the user typed on the
 * login and recovery screens until the flow ends.
 */
class AuthInteractor(
    val sessions: SessionStorage,
    private val passcode: PasscodeRepository,
) {
    private val api = ApiClient.create(AuthApi::class.java) { sessions.session() }

    var login: String = ""
    var recoverLogin: String = ""

    /** Signs in; on success the session is saved. */
    suspend fun login(login: String, password: String): NetworkApiResult<AuthSessionApi> =
        callApi { api.login(mapOf("login" to login.trim(), "password" to password)) }
            .also { if (it is NetworkApiResult.Success) sessions.save(it.data) }

    /** Asks the server to send a new password for [recoverLogin]. */
    suspend fun recoverPassword(): NetworkApiResult<Map<String, String>> =
        callApi { api.recoverPassword(mapOf("login" to recoverLogin.trim())) }

    /** Sends a one-time code by [type] (call, sms, email); [purpose] "register" for a new phone. */
    suspend fun sendCode(login: String, type: String, purpose: String = "login") =
        callApi { api.sendCode(mapOf("login" to login.trim(), "type" to type, "purpose" to purpose)) }

    /** Checks a one-time code; the raw answer, since error 429 (too many tries) matters. */
    suspend fun confirmCode(login: String, code: String): Result<AuthSessionApi> = try {
        val r = api.confirmCode(mapOf("login" to login.trim(), "code" to code.trim()))
        val data = r.data
        if (r.error == 0 && data != null) Result.success(data.also { sessions.save(it) })
        else Result.failure(CodeRefused(r.error == 429, r.message))
    } catch (e: Exception) {
        Result.failure(e)
    }

    class CodeRefused(val attemptsExceeded: Boolean, message: String) : Exception(message)

    fun hasPasscode(): Boolean = passcode.hasCode()

    suspend fun changePassword(current: String, new: String): NetworkApiResult<Boolean> =
        callApi { api.changePassword(mapOf("current" to current, "new" to new)) }

    fun changePinCode(current: String, new: String): Boolean = passcode.check(current) && passcode.save(new)

    fun removePinCode(code: String): Boolean = passcode.check(code).also { if (it) passcode.remove() }

    fun logOut() {
        sessions.clear()
        passcode.remove()
        login = ""
        recoverLogin = ""
    }
}
