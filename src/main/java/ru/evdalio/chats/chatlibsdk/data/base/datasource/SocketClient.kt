package ru.evdalio.chats.chatlibsdk.data.base.datasource

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepo

/**
 * The chat WebSocket. [connect] opens it at the bridge's socket URL and authorizes with the session
 * token; afterwards every event the backend pushes (new, deleted and read messages) comes out of
 * [events], and [send] writes events such as a reply.
 */
class SocketClient @Inject constructor(private val chatBridgeRepo: ChatBridgeRepo) {

    private val gson = Gson()
    private val client = OkHttpClient()

    @Volatile
    private var webSocket: WebSocket? = null

    private val mutableEvents = MutableSharedFlow<JsonObject>(extraBufferCapacity = 64)
    val events: SharedFlow<JsonObject> = mutableEvents.asSharedFlow()

    /** Opens the socket and returns the user the backend authorized the token as. */
    suspend fun connect(token: String): JsonObject {
        val authorized = CompletableDeferred<JsonObject>()
        disconnect()
        val request = Request.Builder().url(chatBridgeRepo.socketUrl).build()
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send(gson.toJson(JsonObject().apply {
                    addProperty(FIELD_TYPE, TYPE_AUTH)
                    addProperty("token", token)
                }))
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val event = JsonParser.parseString(text).asJsonObject
                if (event.get(FIELD_TYPE)?.asString == TYPE_AUTH) {
                    if (event.get("ok")?.asBoolean == true) {
                        authorized.complete(event.getAsJsonObject("user"))
                    } else {
                        authorized.completeExceptionally(IllegalStateException("The chat refused the token"))
                        webSocket.close(NORMAL_CLOSURE, null)
                    }
                } else {
                    mutableEvents.tryEmit(event)
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                authorized.completeExceptionally(t)
                if (this@SocketClient.webSocket === webSocket) this@SocketClient.webSocket = null
            }

            // The server's close is answered, so that onClosed follows.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(NORMAL_CLOSURE, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                authorized.completeExceptionally(IllegalStateException("The chat socket closed"))
                if (this@SocketClient.webSocket === webSocket) this@SocketClient.webSocket = null
            }
        })
        return authorized.await()
    }

    /** Queues [event] on the open socket; false when the socket is not open. */
    fun send(event: JsonObject): Boolean = webSocket?.send(gson.toJson(event)) ?: false

    fun disconnect() {
        webSocket?.close(NORMAL_CLOSURE, null)
        webSocket = null
    }

    companion object {
        const val FIELD_TYPE = "type"
        const val TYPE_AUTH = "auth"
        private const val NORMAL_CLOSURE = 1000
    }
}
