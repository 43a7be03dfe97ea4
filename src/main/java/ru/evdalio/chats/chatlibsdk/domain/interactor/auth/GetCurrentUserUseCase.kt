/*
 * Returns the stored current user straight from UserRepo, or null when none is stored, with no
 * Answer wrapping.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.auth

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.user.UserRepo
import ru.evdalio.chats.chatlibsdk.domain.model.user.UserModel

class GetCurrentUserUseCase @Inject constructor(private val userRepo: UserRepo) {
    suspend operator fun invoke(): UserModel? = userRepo.getCurrentUser()
}
