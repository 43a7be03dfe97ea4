package ru.evdalio.storage.feature.myRent.data

import ru.evdalio.storage.feature.myRent.IMyRentStorageRepository
import ru.evdalio.storage.feature.myRent.dao.MyRentBookingDao
import ru.evdalio.storage.feature.myRent.dao.SearchRentDao

/** The rent feature's local storage over its two DAOs. */
class MyRentStorageRepository(val searchRentDao: SearchRentDao, val bookingDao: MyRentBookingDao) : IMyRentStorageRepository
