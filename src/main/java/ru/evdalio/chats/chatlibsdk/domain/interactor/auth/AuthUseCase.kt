/*
 * A single-call use case. The token goes to AuthRepo.auth unchanged; unlike the text inputs of the
 * other use cases it is not trimmed. The call runs through answerOf to produce an Answer.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.auth

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.auth.AuthRepo
import ru.evdalio.chats.chatlibsdk.domain.model.Answer
import ru.evdalio.chats.chatlibsdk.domain.model.answerOf
import ru.evdalio.chats.chatlibsdk.domain.model.user.UserModel

class AuthUseCase @Inject constructor(private val authRepo: AuthRepo) {
    /** Authorizes the chat with the host app's session [token]. */
    suspend operator fun invoke(token: String): Answer<UserModel> = answerOf { authRepo.auth(token) }
}
