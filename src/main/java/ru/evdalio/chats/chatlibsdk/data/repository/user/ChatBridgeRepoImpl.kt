/*
 * Backs the bridge with two stores: the base URL in private shared preferences, falling back to
 * the interface default, and the session token in the socket-token table, mirrored in a volatile
 * field. saveToken writes the row first and then the field. token() reads the field and, on a
 * miss, loads the row once and keeps it. onAuthorized stores the user through UserRepo before it
 * sets the authorized state, so a collector that sees true can already read the current user.
 */
package ru.evdalio.chats.chatlibsdk.data.repository.user

import android.content.Context
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.SocketTokenDao
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.SocketTokenDbEntity
import ru.evdalio.chats.chatlibsdk.domain.model.user.UserModel

/** The base URL is kept in the chat's preferences, the token in the chat database. */
class ChatBridgeRepoImpl @Inject constructor(
    context: Context,
    private val userRepo: UserRepo,
    private val socketTokenDao: SocketTokenDao,
) : ChatBridgeRepo {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val authorized = MutableStateFlow(false)

    @Volatile
    private var token: String? = null

    override var baseUrl: String
        get() = preferences.getString(KEY_BASE_URL, null) ?: ChatBridgeRepo.DEFAULT_BASE_URL
        set(value) {
            // apply() writes to disk in the background, but the in-memory preferences change at
            // once, so the getter sees the new value on the next read.
            preferences.edit().putString(KEY_BASE_URL, value).apply()
        }

    override val socketUrl: String
        get() = baseUrl.toHttpUrl().newBuilder().addPathSegment("socket").build().toString()

    override val isAuthorized: StateFlow<Boolean> = authorized.asStateFlow()

    /**
     * On a miss the DAO query runs on the caller's thread. A missing row leaves the field null, so
     * every later call queries again until a token is saved.
     */
    override fun token(): String? = token ?: socketTokenDao.get()?.token?.also { token = it }

    override suspend fun saveToken(token: String) = withContext(Dispatchers.IO) {
        socketTokenDao.insert(SocketTokenDbEntity(token = token))
        this@ChatBridgeRepoImpl.token = token
    }

    override suspend fun onAuthorized(user: UserModel) {
        userRepo.saveCurrentUser(user)
        authorized.value = true
    }

    companion object {
        const val PREFERENCES = "chat_settings"
        const val KEY_BASE_URL = "chat_base_url"
    }
}
