package ru.evdalio.chats.chatlibsdk.data.repository.contact

import ru.evdalio.chats.chatlibsdk.domain.model.contact.ContactModel

interface ContactRepo {
    /** Searches the backend and caches what it finds. */
    suspend fun search(query: String): List<ContactModel>
    suspend fun cachedContacts(): List<ContactModel>
    suspend fun addToChannel(channelId: Int, contactIds: List<Int>)
}
