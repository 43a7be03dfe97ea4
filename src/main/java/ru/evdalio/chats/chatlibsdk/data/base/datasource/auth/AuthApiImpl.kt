package ru.evdalio.chats.chatlibsdk.data.base.datasource.auth

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.base.datasource.BaseApi
import ru.evdalio.chats.chatlibsdk.data.repository.auth.AuthRepo
import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepo
import ru.evdalio.chats.chatlibsdk.domain.model.user.UserModel

/**
 * Authorizes the chat session: keeps the token with the bridge, opens the socket with it and
 * records the user the backend answers with.
 */
class AuthApiImpl @Inject constructor(private val chatBridgeRepo: ChatBridgeRepo) : BaseApi(), AuthRepo {

    override suspend fun auth(token: String): UserModel {
        chatBridgeRepo.saveToken(token)
        val json = socketClient.connect(token)
        val user = UserModel(
            id = json.get("id").asInt,
            name = json.get("name")?.takeUnless { it.isJsonNull }?.asString ?: "",
            phone = json.get("phone")?.takeUnless { it.isJsonNull }?.asString,
        )
        chatBridgeRepo.onAuthorized(user)
        return user
    }
}
