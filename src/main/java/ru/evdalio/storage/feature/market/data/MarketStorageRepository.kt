package ru.evdalio.storage.feature.market.data

import kotlin.coroutines.CoroutineContext
import ru.evdalio.storage.feature.market.IMarketStorageRepository
import ru.evdalio.storage.feature.market.dao.MarketDao
import ru.evdalio.storage.feature.market.dao.OffersKeysDao

/**
 * The market's local storage over [dao] and [offersKeysDao], doing its work on [coroutineContext].
 * The app-wide component fills the three fields (MarketStorageRepository_MembersInjector).
 */
class MarketStorageRepository : IMarketStorageRepository {
    lateinit var dao: MarketDao
    lateinit var offersKeysDao: OffersKeysDao
    lateinit var coroutineContext: CoroutineContext
}

/** Fills a [MarketStorageRepository]'s fields, one setter per field (generated-injector form). */
object MarketStorageRepository_MembersInjector {
    @JvmStatic
    fun injectDao(instance: MarketStorageRepository, dao: MarketDao) {
        instance.dao = dao
    }

    @JvmStatic
    fun injectOffersKeysDao(instance: MarketStorageRepository, offersKeysDao: OffersKeysDao) {
        instance.offersKeysDao = offersKeysDao
    }

    @JvmStatic
    fun injectCoroutineContext(instance: MarketStorageRepository, coroutineContext: CoroutineContext) {
        instance.coroutineContext = coroutineContext
    }
}
