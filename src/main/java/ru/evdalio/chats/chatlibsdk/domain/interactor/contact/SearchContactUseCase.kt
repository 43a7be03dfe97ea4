/*
 * Searches contacts through ContactRepo.search, wrapped in answerOf.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.contact

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.contact.ContactRepo
import ru.evdalio.chats.chatlibsdk.domain.model.Answer
import ru.evdalio.chats.chatlibsdk.domain.model.answerOf
import ru.evdalio.chats.chatlibsdk.domain.model.contact.ContactModel

class SearchContactUseCase @Inject constructor(private val contactRepo: ContactRepo) {
    /**
     * The query is trimmed first, so " Ann " searches for "Ann" and a blank query is sent as an
     * empty string.
     */
    suspend operator fun invoke(query: String): Answer<List<ContactModel>> =
        answerOf { contactRepo.search(query.trim()) }
}
