/*
 * Converts the user between its domain model and its database entity in both directions, copying
 * id, name and phone one to one; the implementation holds no state.
 */
package ru.evdalio.chats.chatlibsdk.domain.mapper.user

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.UserDbEntity
import ru.evdalio.chats.chatlibsdk.domain.model.user.UserModel

interface UserMapper {
    fun toDb(user: UserModel): UserDbEntity
    fun fromDb(entity: UserDbEntity): UserModel
}

class UserMapperImpl @Inject constructor() : UserMapper {
    override fun toDb(user: UserModel) = UserDbEntity(user.id, user.name, user.phone)
    override fun fromDb(entity: UserDbEntity) = UserModel(entity.id, entity.name, entity.phone)
}
