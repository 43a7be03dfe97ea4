package ru.evdalio.chats.chatlibsdk.data.base.datasource.contact

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.base.datasource.BaseApi
import ru.evdalio.chats.chatlibsdk.data.base.datasource.attach.RestChatApi
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.ChannelApiEntity
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.MembersBody
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.UserApiEntity

/** The chat's contacts: the users one can write to or add to a channel. */
class ContactApi @Inject constructor(private val api: RestChatApi) : BaseApi() {

    suspend fun search(query: String): List<UserApiEntity> = api.contacts(query)

    suspend fun addToChannel(channelId: Int, userIds: List<Int>): ChannelApiEntity =
        api.addMembers(channelId, MembersBody(userIds))
}
