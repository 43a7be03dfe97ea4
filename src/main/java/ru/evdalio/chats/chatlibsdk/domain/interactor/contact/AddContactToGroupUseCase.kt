/*
 * Adds the given contact ids to a channel through ContactRepo.addToChannel inside answerOf. The
 * list is passed unchanged, and the Answer carries a Unit payload.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.contact

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.contact.ContactRepo
import ru.evdalio.chats.chatlibsdk.domain.model.Answer
import ru.evdalio.chats.chatlibsdk.domain.model.answerOf

class AddContactToGroupUseCase @Inject constructor(private val contactRepo: ContactRepo) {
    suspend operator fun invoke(channelId: Int, contactIds: List<Int>): Answer<Unit> =
        answerOf { contactRepo.addToChannel(channelId, contactIds) }
}
