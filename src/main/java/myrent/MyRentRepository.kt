/*
 * Forwards each rent request unchanged to MyRentRemoteDataSource and returns its result as is,
 * with no caching and no local storage step.
 */
package myrent

import myrentremote.MyRentRemoteDataSource
import ru.evdalio.storage.feature.auth.IUserStorageRepository
import ru.evdalio.storage.feature.myRent.IMyRentStorageRepository

/** The rent of spaces; its sources are set by the app component (ChatComponent.injectMyRentDependencies). */
class MyRentRepository {
    lateinit var storageRepository: IMyRentStorageRepository
    /**
     * Every method reads only this field, so it must be set before the first call; an unset
     * lateinit read throws UninitializedPropertyAccessException.
     */
    lateinit var remoteDataSource: MyRentRemoteDataSource
    lateinit var userStorageRepository: IUserStorageRepository

    suspend fun areaTypes() = remoteDataSource.areaTypes()

    suspend fun searchAreas(typeIds: List<Long>, date: String?, maxPrice: Int?) = remoteDataSource.areas(typeIds, date, maxPrice)

    suspend fun bookings() = remoteDataSource.bookings()

    suspend fun book(areaId: Long, slotIds: List<Long>) = remoteDataSource.book(areaId, slotIds)

    suspend fun cancelBooking(id: Long) = remoteDataSource.cancel(id)

    suspend fun repeatBooking(id: Long) = remoteDataSource.repeat(id)
}
