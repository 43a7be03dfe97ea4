/*
 * Reads and writes the current user on the IO dispatcher and converts between database rows and
 * models through UserMapper.
 */
package ru.evdalio.chats.chatlibsdk.data.repository.user

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.UserDao
import ru.evdalio.chats.chatlibsdk.domain.mapper.user.UserMapper
import ru.evdalio.chats.chatlibsdk.domain.model.user.UserModel

/** Keeps the one authorized user; a new user replaces the old one in a single transaction. */
class UserRepoImpl @Inject constructor(
    private val userDao: UserDao,
    private val userMapper: UserMapper,
    private val chatDb: ChatDb,
) : UserRepo {

    override suspend fun getCurrentUser(): UserModel? = withContext(Dispatchers.IO) {
        // Null when the DAO finds no current user; the mapper runs only on a row that was found.
        userDao.getCurrent()?.let(userMapper::fromDb)
    }

    override suspend fun saveCurrentUser(user: UserModel) = withContext(Dispatchers.IO) {
        // Room rolls the transaction back if the insert throws, so the old user is not lost. The
        // table never stays empty, and after a success it holds only the new row.
        chatDb.runInTransaction {
            userDao.deleteAll()
            userDao.insert(userMapper.toDb(user))
        }
    }
}
