package ru.evdalio.storage.feature.auth.data

import ru.evdalio.storage.feature.auth.IUserStorageRepository
import ru.evdalio.storage.feature.auth.dao.UserDao

/** The signed-in user's local storage over [dao]. */
class UserStorageRepository(val dao: UserDao) : IUserStorageRepository
