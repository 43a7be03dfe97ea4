// Stands in for the chat backend of the managing company (its REST API and its WebSocket), which
// cannot be had here. It listens on 127.0.0.1 and does the real work on in-memory data: users
// known by token, channels with members, paged messages, reads, ratings, files, and the socket
// that pushes new, deleted and read messages to the members of a channel.
package stubs.chat

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

class ChatStubServer : AutoCloseable {

    class User(val id: Int, val name: String, val token: String, val phone: String?)

    class Channel(val id: Int, var title: String, val isDirect: Boolean) {
        val members = LinkedHashSet<Int>()
        val pinnedBy = HashSet<Int>()
        val notificationTypes = HashMap<Int, String>()
        val lastRead = HashMap<Int, Int>()
        val ratings = HashMap<Int, Pair<Int, String?>>()
        var imageFileId: Int? = null
    }

    class Message(
        val id: Int, val channelId: Int, val authorId: Int, val text: String,
        val createdAt: Long, val replyToId: Int?, val fileIds: List<Int>
    )

    class StoredFile(val id: Int, val name: String, val mimeType: String, val bytes: ByteArray)

    private class SocketSession(val socket: Socket, val output: OutputStream) {
        @Volatile var userId: Int? = null
    }

    private val gson = Gson()
    private val lock = Any()
    private val ids = AtomicInteger(1)
    private val users = LinkedHashMap<Int, User>()
    private val channels = LinkedHashMap<Int, Channel>()
    private val messages = ArrayList<Message>()
    private val files = HashMap<Int, StoredFile>()
    private val sessions = CopyOnWriteArrayList<SocketSession>()
    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))

    /** The base URL of the REST API; the socket is at `socket` under it. */
    val url: String get() = "http://127.0.0.1:${server.localPort}/"

    fun start(): ChatStubServer {
        thread(isDaemon = true, name = "chat-stub-accept") {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                // An accept that was under way when close() ran may still hand over a connection.
                if (server.isClosed) { socket.close(); break }
                thread(isDaemon = true, name = "chat-stub-conn") { serve(socket) }
            }
        }
        return this
    }

    override fun close() {
        server.close()
        sessions.forEach { runCatching { it.socket.close() } }
    }

    fun addUser(name: String, token: String, phone: String? = null): Int = synchronized(lock) {
        val user = User(ids.getAndIncrement(), name, token, phone)
        users[user.id] = user
        user.id
    }

    fun addChannel(title: String, vararg memberIds: Int): Int = synchronized(lock) {
        val channel = Channel(ids.getAndIncrement(), title, false)
        channel.members.addAll(memberIds.toList())
        channels[channel.id] = channel
        channel.id
    }

    /** Posts a message as the given user, as another client of the backend would. */
    fun postMessage(userId: Int, channelId: Int, text: String): Int =
        createMessage(userId, channelId, text, null, emptyList()).id

    fun rating(channelId: Int, userId: Int): Pair<Int, String?>? = synchronized(lock) {
        channels[channelId]?.ratings?.get(userId)
    }

    // HTTP

    private class Request(
        val method: String, val path: String, val query: Map<String, String>,
        val headers: Map<String, String>, val body: ByteArray
    )

    private class HttpError(val code: Int, message: String) : Exception(message)

    private fun serve(socket: Socket) {
        try {
            val input = socket.getInputStream().buffered()
            val output = socket.getOutputStream()
            val request = readRequest(input) ?: return socket.close()
            if (request.headers["upgrade"].equals("websocket", ignoreCase = true)) {
                serveSocket(socket, input, output, request)
                return
            }
            val (code, body) = try {
                200 to route(request)
            } catch (e: HttpError) {
                e.code to JsonObject().apply { addProperty("error", e.message) }
            }
            if (body is ByteArray) {
                writeResponse(output, code, "application/octet-stream", body)
            } else {
                writeResponse(output, code, "application/json", gson.toJson(body as JsonElement).toByteArray())
            }
            socket.close()
        } catch (e: Exception) {
            runCatching { socket.close() }
        }
    }

    private fun readLine(input: InputStream): String? {
        val buffer = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b == -1) return if (buffer.size() == 0) null else buffer.toString("UTF-8")
            if (b == '\n'.code) return buffer.toString("UTF-8").trimEnd('\r')
            buffer.write(b)
        }
    }

    private fun readRequest(input: InputStream): Request? {
        val first = readLine(input) ?: return null
        val parts = first.split(" ")
        val headers = HashMap<String, String>()
        while (true) {
            val line = readLine(input) ?: break
            if (line.isEmpty()) break
            val colon = line.indexOf(':')
            headers[line.substring(0, colon).trim().lowercase()] = line.substring(colon + 1).trim()
        }
        // Only Content-Length is read in this stub, so a body sent with Transfer-Encoding: chunked
        // arrives empty and parses as an empty JSON object, unlike HTTP/1.1, under which a server
        // must accept chunked request bodies.
        val length = headers["content-length"]?.toInt() ?: 0
        val body = ByteArray(length)
        var read = 0
        while (read < length) {
            val n = input.read(body, read, length - read)
            if (n == -1) break
            read += n
        }
        val target = parts[1]
        val path = target.substringBefore('?')
        val query = if ('?' in target) {
            target.substringAfter('?').split('&').filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
        } else emptyMap()
        return Request(parts[0], path, query, headers, body)
    }

    private fun writeResponse(output: OutputStream, code: Int, type: String, body: ByteArray) {
        val head = "HTTP/1.1 $code ${if (code == 200) "OK" else "Error"}\r\n" +
            "Content-Type: $type\r\nContent-Length: ${body.size}\r\nConnection: close\r\n\r\n"
        output.write(head.toByteArray())
        output.write(body)
        output.flush()
    }

    private fun userOf(token: String?): User = synchronized(lock) {
        users.values.firstOrNull { it.token == token } ?: throw HttpError(401, "unauthorized")
    }

    private fun json(request: Request): JsonObject =
        if (request.body.isEmpty()) JsonObject() else JsonParser.parseString(String(request.body)).asJsonObject

    private fun memberChannel(id: Int, user: User): Channel = synchronized(lock) {
        val channel = channels[id] ?: throw HttpError(404, "no channel")
        if (user.id !in channel.members) throw HttpError(403, "not a member")
        channel
    }

    private fun route(request: Request): Any {
        val user = userOf(request.headers["authorization"]?.removePrefix("Bearer ")?.trim())
        val segments = request.path.trim('/').split('/').drop(1) // after "api"
        val m = request.method
        return when {
            segments == listOf("me") -> userJson(user)
            segments == listOf("channels") && m == "GET" -> synchronized(lock) {
                JsonArray().apply {
                    channels.values.filter { user.id in it.members }
                        .sortedByDescending { c -> messages.lastOrNull { it.channelId == c.id }?.id ?: c.id }
                        .forEach { add(channelJson(it, user)) }
                }
            }
            segments == listOf("channels") && m == "POST" -> {
                val body = json(request)
                synchronized(lock) {
                    val channel = Channel(ids.getAndIncrement(), body.get("title").asString, false)
                    channel.members.add(user.id)
                    body.getAsJsonArray("user_ids")?.forEach { channel.members.add(it.asInt) }
                    channels[channel.id] = channel
                    channelJson(channel, user)
                }
            }
            segments == listOf("channels", "direct") && m == "POST" -> {
                val otherId = json(request).get("user_id").asInt
                synchronized(lock) {
                    val other = users[otherId] ?: throw HttpError(404, "no user")
                    val channel = channels.values.firstOrNull { it.isDirect && it.members == setOf(user.id, other.id) }
                        ?: Channel(ids.getAndIncrement(), "", true).also {
                            it.members.add(user.id); it.members.add(other.id); channels[it.id] = it
                        }
                    channelJson(channel, user)
                }
            }
            segments.size == 2 && segments[0] == "channels" && m == "GET" ->
                synchronized(lock) { channelJson(memberChannel(segments[1].toInt(), user), user) }
            segments.size == 2 && segments[0] == "channels" && m == "PATCH" -> {
                val body = json(request)
                synchronized(lock) {
                    val channel = memberChannel(segments[1].toInt(), user)
                    body.get("title")?.let { channel.title = it.asString }
                    body.get("image_file_id")?.let { channel.imageFileId = it.asInt }
                    body.get("pinned")?.let { if (it.asBoolean) channel.pinnedBy.add(user.id) else channel.pinnedBy.remove(user.id) }
                    body.get("notification_type")?.let { channel.notificationTypes[user.id] = it.asString }
                    channelJson(channel, user)
                }
            }
            segments.size == 3 && segments[2] == "leave" -> synchronized(lock) {
                memberChannel(segments[1].toInt(), user).members.remove(user.id)
                JsonObject().apply { addProperty("ok", true) }
            }
            segments.size == 3 && segments[2] == "members" -> {
                val body = json(request)
                synchronized(lock) {
                    val channel = memberChannel(segments[1].toInt(), user)
                    body.getAsJsonArray("user_ids").forEach {
                        if (!users.containsKey(it.asInt)) throw HttpError(404, "no user")
                        channel.members.add(it.asInt)
                    }
                    channelJson(channel, user)
                }
            }
            segments.size == 3 && segments[2] == "messages" && m == "GET" -> synchronized(lock) {
                val channel = memberChannel(segments[1].toInt(), user)
                val before = request.query["before_id"]?.toInt() ?: Int.MAX_VALUE
                val limit = request.query["limit"]?.toInt() ?: 20
                JsonArray().apply {
                    messages.filter { it.channelId == channel.id && it.id < before }
                        .sortedByDescending { it.id }.take(limit).forEach { add(messageJson(it, user)) }
                }
            }
            segments.size == 3 && segments[2] == "messages" && m == "POST" -> {
                val body = json(request)
                val fileIds = body.getAsJsonArray("file_ids")?.map { it.asInt } ?: emptyList()
                val replyTo = body.get("reply_to_id")?.takeUnless { it.isJsonNull }?.asInt
                val message = createMessage(user.id, segments[1].toInt(), body.get("text")?.asString ?: "", replyTo, fileIds)
                synchronized(lock) { messageJson(message, user) }
            }
            segments.size == 4 && segments[2] == "messages" && m == "DELETE" -> {
                val channelId = segments[1].toInt()
                val messageId = segments[3].toInt()
                synchronized(lock) {
                    memberChannel(channelId, user)
                    val message = messages.firstOrNull { it.id == messageId && it.channelId == channelId }
                        ?: throw HttpError(404, "no message")
                    if (message.authorId != user.id) throw HttpError(403, "not the author")
                    messages.remove(message)
                }
                broadcast(channelId, JsonObject().apply {
                    addProperty("type", "message_deleted"); addProperty("channel_id", channelId); addProperty("message_id", messageId)
                })
                JsonObject().apply { addProperty("ok", true) }
            }
            segments.size == 3 && segments[2] == "read" -> {
                val channelId = segments[1].toInt()
                val messageId = json(request).get("message_id").asInt
                synchronized(lock) {
                    val channel = memberChannel(channelId, user)
                    channel.lastRead[user.id] = maxOf(channel.lastRead[user.id] ?: 0, messageId)
                }
                broadcast(channelId, JsonObject().apply {
                    addProperty("type", "read"); addProperty("channel_id", channelId)
                    addProperty("message_id", messageId); addProperty("user_id", user.id)
                })
                JsonObject().apply { addProperty("ok", true) }
            }
            segments.size == 3 && segments[2] == "rating" -> {
                val body = json(request)
                val rating = body.get("rating").asInt
                if (rating !in 1..5) throw HttpError(422, "rating must be 1 to 5")
                synchronized(lock) {
                    memberChannel(segments[1].toInt(), user).ratings[user.id] =
                        rating to body.get("comment")?.takeUnless { it.isJsonNull }?.asString
                }
                JsonObject().apply { addProperty("ok", true) }
            }
            segments == listOf("contacts") -> synchronized(lock) {
                val search = request.query["search"].orEmpty()
                JsonArray().apply {
                    users.values.filter { it.id != user.id && it.name.contains(search, ignoreCase = true) }
                        .forEach { add(userJson(it)) }
                }
            }
            segments == listOf("files") && m == "POST" -> {
                val file = readMultipart(request)
                synchronized(lock) { files[file.id] = file }
                fileJson(file)
            }
            segments.size == 2 && segments[0] == "files" && m == "GET" ->
                synchronized(lock) { files[segments[1].toInt()]?.bytes ?: throw HttpError(404, "no file") }
            else -> throw HttpError(404, "no route ${request.method} ${request.path}")
        }
    }

    private fun readMultipart(request: Request): StoredFile {
        val boundary = request.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"')
            ?.takeIf { it.isNotEmpty() } ?: throw HttpError(400, "not multipart")
        val body = request.body
        val text = String(body, Charsets.ISO_8859_1)
        val start = text.indexOf("--$boundary")
        val headersEnd = text.indexOf("\r\n\r\n", start)
        if (start < 0 || headersEnd < 0) throw HttpError(400, "bad multipart")
        val partHeaders = text.substring(start, headersEnd)
        val end = text.indexOf("\r\n--$boundary", headersEnd + 4)
        val bytes = body.copyOfRange(headersEnd + 4, end)
        val name = Regex("filename=\"([^\"]*)\"").find(partHeaders)?.groupValues?.get(1) ?: "file"
        val type = Regex("(?i)content-type:\\s*(\\S+)").find(partHeaders)?.groupValues?.get(1)
            ?: "application/octet-stream"
        return StoredFile(ids.getAndIncrement(), name, type, bytes)
    }

    private fun createMessage(userId: Int, channelId: Int, text: String, replyToId: Int?, fileIds: List<Int>): Message {
        val message = synchronized(lock) {
            val channel = channels[channelId] ?: throw HttpError(404, "no channel")
            if (userId !in channel.members) throw HttpError(403, "not a member")
            if (text.isBlank() && fileIds.isEmpty()) throw HttpError(422, "empty message")
            fileIds.forEach { if (!files.containsKey(it)) throw HttpError(404, "no file $it") }
            Message(ids.getAndIncrement(), channelId, userId, text, System.currentTimeMillis(), replyToId, fileIds)
                .also { messages.add(it) }
        }
        for (session in sessions) {
            val event = synchronized(lock) {
                val sessionUser = users[session.userId]
                if (sessionUser == null || sessionUser.id !in channels[channelId]!!.members) null
                else JsonObject().apply { addProperty("type", "message"); add("message", messageJson(message, sessionUser)) }
            }
            if (event != null) sendFrame(session, gson.toJson(event))
        }
        return message
    }

    // JSON shapes

    private fun userJson(user: User) = JsonObject().apply {
        addProperty("id", user.id); addProperty("name", user.name); addProperty("phone", user.phone)
    }

    private fun fileJson(file: StoredFile) = JsonObject().apply {
        addProperty("id", file.id); addProperty("name", file.name); addProperty("mime_type", file.mimeType)
        addProperty("size", file.bytes.size); addProperty("url", "${url}api/files/${file.id}")
    }

    private fun messageJson(message: Message, viewer: User) = JsonObject().apply {
        addProperty("id", message.id); addProperty("channel_id", message.channelId)
        addProperty("author_id", message.authorId); addProperty("author_name", users[message.authorId]?.name)
        addProperty("text", message.text); addProperty("created_at", message.createdAt)
        addProperty("reply_to_id", message.replyToId)
        val channel = channels[message.channelId]
        val readByOthers = channel?.lastRead?.any { (id, last) -> id != message.authorId && last >= message.id } == true
        val readByViewer = message.authorId == viewer.id || (channel?.lastRead?.get(viewer.id) ?: 0) >= message.id
        addProperty("is_read", if (message.authorId == viewer.id) readByOthers else readByViewer)
        add("files", JsonArray().apply { message.fileIds.mapNotNull { files[it] }.forEach { add(fileJson(it)) } })
    }

    private fun channelJson(channel: Channel, viewer: User) = JsonObject().apply {
        addProperty("id", channel.id)
        val title = if (channel.isDirect) channel.members.firstOrNull { it != viewer.id }?.let { users[it]?.name } ?: "" else channel.title
        addProperty("title", title)
        addProperty("is_direct", channel.isDirect)
        addProperty("image", channel.imageFileId?.let { "${url}api/files/$it" })
        addProperty("pinned", viewer.id in channel.pinnedBy)
        addProperty("notification_type", channel.notificationTypes[viewer.id] ?: "all")
        val lastRead = channel.lastRead[viewer.id] ?: 0
        addProperty("unread_count", messages.count { it.channelId == channel.id && it.authorId != viewer.id && it.id > lastRead })
        add("members", JsonArray().apply { channel.members.forEach { add(it) } })
        messages.lastOrNull { it.channelId == channel.id }?.let { add("last_message", messageJson(it, viewer)) }
    }

    // WebSocket (RFC 6455): text frames only, as the chat socket uses.

    private fun serveSocket(socket: Socket, input: InputStream, output: OutputStream, request: Request) {
        val key = request.headers["sec-websocket-key"] ?: return socket.close()
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
        )
        output.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
            "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
        output.flush()
        val session = SocketSession(socket, output)
        sessions.add(session)
        try {
            while (true) {
                val (opcode, payload) = readFrame(input) ?: break
                // This stub acts only on text, close and ping frames: the FIN bit is not read, and
                // continuation (0x0), binary (0x2) and pong frames are dropped. Under RFC 6455, by
                // contrast, a message split over continuation frames is joined before it is
                // delivered.
                when (opcode) {
                    0x1 -> onSocketText(session, String(payload, Charsets.UTF_8))
                    0x8 -> { writeFrame(session, 0x8, payload); break }
                    0x9 -> writeFrame(session, 0xA, payload)
                }
            }
        } catch (e: Exception) {
            // the client went away
        } finally {
            sessions.remove(session)
            runCatching { socket.close() }
        }
    }

    private fun onSocketText(session: SocketSession, text: String) {
        val event = JsonParser.parseString(text).asJsonObject
        when (event.get("type")?.asString) {
            "auth" -> {
                val user = synchronized(lock) { users.values.firstOrNull { it.token == event.get("token")?.asString } }
                session.userId = user?.id
                sendFrame(session, gson.toJson(JsonObject().apply {
                    addProperty("type", "auth"); addProperty("ok", user != null)
                    if (user != null) add("user", userJson(user))
                }))
            }
            "reply" -> {
                val userId = session.userId ?: return
                try {
                    createMessage(
                        userId, event.get("channel_id").asInt, event.get("text")?.asString ?: "",
                        event.get("reply_to_id")?.takeUnless { it.isJsonNull }?.asInt, emptyList()
                    )
                } catch (e: HttpError) {
                    sendFrame(session, gson.toJson(JsonObject().apply {
                        addProperty("type", "error"); addProperty("error", e.message)
                    }))
                }
            }
        }
    }

    private fun broadcast(channelId: Int, event: JsonObject) {
        val members = synchronized(lock) { channels[channelId]?.members?.toSet() ?: emptySet() }
        val text = gson.toJson(event)
        sessions.filter { it.userId in members }.forEach { sendFrame(it, text) }
    }

    private fun readFrame(input: InputStream): Pair<Int, ByteArray>? {
        val b0 = input.read()
        if (b0 == -1) return null
        val b1 = input.read()
        var length = (b1 and 0x7F).toLong()
        if (length == 126L) length = ((input.read() shl 8) or input.read()).toLong()
        else if (length == 127L) { length = 0; repeat(8) { length = (length shl 8) or input.read().toLong() } }
        // An unmasked client frame is accepted here and read as it stands, unlike RFC 6455, under
        // which a server closes the connection when a client frame arrives without a mask.
        val mask = if (b1 and 0x80 != 0) ByteArray(4) { input.read().toByte() } else null
        val payload = ByteArray(length.toInt())
        var read = 0
        while (read < payload.size) {
            val n = input.read(payload, read, payload.size - read)
            if (n == -1) return null
            read += n
        }
        if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
        return (b0 and 0x0F) to payload
    }

    private fun sendFrame(session: SocketSession, text: String) = writeFrame(session, 0x1, text.toByteArray(Charsets.UTF_8))

    private fun writeFrame(session: SocketSession, opcode: Int, payload: ByteArray) {
        val header = ByteArrayOutputStream()
        header.write(0x80 or opcode)
        when {
            payload.size < 126 -> header.write(payload.size)
            payload.size < 65536 -> { header.write(126); header.write(payload.size shr 8); header.write(payload.size and 0xFF) }
            else -> { header.write(127); for (shift in 56 downTo 0 step 8) header.write(((payload.size.toLong() shr shift) and 0xFF).toInt()) }
        }
        synchronized(session) {
            runCatching {
                session.output.write(header.toByteArray())
                session.output.write(payload)
                session.output.flush()
            }
        }
    }
}
