package myrent

import myrentremote.MyRentRemoteDataSource
import ru.evdalio.storage.feature.auth.IUserStorageRepository
import ru.evdalio.storage.feature.myRent.IMyRentStorageRepository

/** The rent feature's data: backend and local storage; the component fills the fields. */
class MyRentRepository {
    lateinit var storageRepository: IMyRentStorageRepository
    lateinit var remoteDataSource: MyRentRemoteDataSource
    lateinit var userStorageRepository: IUserStorageRepository
}
