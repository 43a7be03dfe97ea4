/*
 * Maps an API user to a contact row, and a row to the model, by id, name and phone. A missing name
 * becomes an empty string; the phone is kept as it is, null included.
 */
package ru.evdalio.chats.chatlibsdk.domain.mapper.contact

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.UserApiEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.ContactDbEntity
import ru.evdalio.chats.chatlibsdk.domain.model.contact.ContactModel

interface ContactMapper {
    fun toDb(user: UserApiEntity): ContactDbEntity
    fun fromDb(entity: ContactDbEntity): ContactModel
}

class ContactMapperImpl @Inject constructor() : ContactMapper {
    override fun toDb(user: UserApiEntity) = ContactDbEntity(user.id, user.name.orEmpty(), user.phone)
    override fun fromDb(entity: ContactDbEntity) = ContactModel(entity.id, entity.name, entity.phone)
}
