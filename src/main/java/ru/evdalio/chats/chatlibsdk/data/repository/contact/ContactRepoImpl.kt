/*
 * Reads and caches contacts. search asks ContactApi, upserts every result into contacts and
 * returns the results mapped back from the database entities. cachedContacts reads only that
 * table. addToChannel only calls the backend and changes no cache.
 */
package ru.evdalio.chats.chatlibsdk.data.repository.contact

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.evdalio.chats.chatlibsdk.data.base.datasource.contact.ContactApi
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ContactsDao
import ru.evdalio.chats.chatlibsdk.domain.mapper.contact.ContactMapper
import ru.evdalio.chats.chatlibsdk.domain.model.contact.ContactModel

class ContactRepoImpl @Inject constructor(
    private val contactApi: ContactApi,
    private val contactsDao: ContactsDao,
    private val contactMapper: ContactMapper,
) : ContactRepo {

    override suspend fun search(query: String): List<ContactModel> {
        val found = contactApi.search(query).map(contactMapper::toDb)
        // Results are cached before they are returned, so cachedContacts sees them afterwards. An
        // empty result writes nothing new and leaves older contacts in place.
        withContext(Dispatchers.IO) { contactsDao.insertAll(found) }
        // The models come from the mapped database entities, so the caller gets the same shape
        // that cachedContacts gives.
        return found.map(contactMapper::fromDb)
    }

    override suspend fun cachedContacts(): List<ContactModel> = withContext(Dispatchers.IO) {
        contactsDao.getAll().map(contactMapper::fromDb)
    }

    override suspend fun addToChannel(channelId: Int, contactIds: List<Int>) {
        contactApi.addToChannel(channelId, contactIds)
    }
}
