package ru.evdalio.storage.feature.navigation.dao

import androidx.room.Dao

/**
 * Room DAO of the app database (see ru.evdalio.storage.Database). Nothing in the app calls a query
 * on it yet, so it declares none.
 */
@Dao
interface NavigationDao
