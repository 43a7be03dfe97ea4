package market

import marketremote.MarketRemoteDataSource
import ru.evdalio.storage.feature.auth.IUserStorageRepository
import ru.evdalio.storage.feature.market.IMarketStorageRepository

/** The market's data: backend and local storage; the component fills the fields. */
class MarketRepository {
    lateinit var remoteDataSource: MarketRemoteDataSource
    lateinit var storageRepository: IMarketStorageRepository
    lateinit var userStorageRepository: IUserStorageRepository
}
