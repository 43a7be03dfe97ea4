/*
 * Contract for reading the stored current user and replacing it.
 */
package ru.evdalio.chats.chatlibsdk.data.repository.user

import ru.evdalio.chats.chatlibsdk.domain.model.user.UserModel

interface UserRepo {
    suspend fun getCurrentUser(): UserModel?
    suspend fun saveCurrentUser(user: UserModel)
}
