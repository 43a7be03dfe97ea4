package ru.evdalio.chats.chatlibsdk.data.repository.auth

import ru.evdalio.chats.chatlibsdk.domain.model.user.UserModel

interface AuthRepo {
    /** Authorizes the chat session with the host app's [token]; returns the chat user. */
    suspend fun auth(token: String): UserModel
}
