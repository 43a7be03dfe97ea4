/*
 * Returns ContactRepo.cachedContacts as a plain list, without answerOf, so any exception it throws
 * reaches the caller.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.contact

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.contact.ContactRepo
import ru.evdalio.chats.chatlibsdk.domain.model.contact.ContactModel

class LoadChatContactUseCase @Inject constructor(private val contactRepo: ContactRepo) {
    /** The contacts found so far, from the cache. */
    suspend operator fun invoke(): List<ContactModel> = contactRepo.cachedContacts()
}
