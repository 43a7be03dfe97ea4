package ru.evdalio.chats.chatlibsdk.data.repository.user

import kotlinx.coroutines.flow.StateFlow
import ru.evdalio.chats.chatlibsdk.domain.model.user.UserModel

/**
 * What the host app and the chat share: where the chat backend is (a setting), the session token,
 * and whether the chat session is authorized.
 */
interface ChatBridgeRepo {
    /** The chat backend's base URL; the REST API lives under it and the socket at `socket`. */
    var baseUrl: String
    val socketUrl: String
    val isAuthorized: StateFlow<Boolean>

    /** The stored session token, or null before the first authorization. Blocking. */
    fun token(): String?
    suspend fun saveToken(token: String)
    suspend fun onAuthorized(user: UserModel)

    companion object {
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8089/"
    }
}
