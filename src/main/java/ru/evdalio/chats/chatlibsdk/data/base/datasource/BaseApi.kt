package ru.evdalio.chats.chatlibsdk.data.base.datasource

import javax.inject.Inject

/**
 * Base of the chat data sources that also use the chat socket. The socket client is set after
 * construction (BaseApi_MembersInjector.injectSocketClient).
 */
abstract class BaseApi {
    @Inject
    lateinit var socketClient: SocketClient
}
