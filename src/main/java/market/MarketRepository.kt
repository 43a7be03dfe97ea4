/*
 * Exposes the market's server operations as suspend functions, each forwarding one request to
 * remoteDataSource.call with a block that names the remote operation and its arguments. The three
 * sources are lateinit and are set from outside after construction, so calling any method before
 * they are set throws UninitializedPropertyAccessException.
 */
package market

import marketremote.MarketRemoteDataSource
import ru.evdalio.storage.feature.auth.IUserStorageRepository
import ru.evdalio.storage.feature.market.IMarketStorageRepository

/** The market; its sources are set by the app component (ChatComponent.injectMarketDependencies). */
class MarketRepository {
    /**
     * Every method below goes through this source, so it must be set before the first call.
     */
    lateinit var remoteDataSource: MarketRemoteDataSource
    lateinit var storageRepository: IMarketStorageRepository
    lateinit var userStorageRepository: IUserStorageRepository

    suspend fun categories() = remoteDataSource.call { categories() }

    suspend fun companies() = remoteDataSource.call { companies() }

    /**
     * Category and company default to null, so search(query) passes only the text.
     */
    suspend fun search(query: String?, categoryId: Long? = null, companyId: Long? = null) = remoteDataSource.call { offers(query, categoryId, companyId) }

    suspend fun cart() = remoteDataSource.call { cart() }

    suspend fun updateQuantity(offerId: Long, quantity: Int) = remoteDataSource.call { setQuantity(offerId, quantity) }

    suspend fun clearCart(companies: List<Long>) = remoteDataSource.call { clearCart(companies) }

    suspend fun createOrder(companyId: Long, phone: String) = remoteDataSource.call { createOrder(companyId, phone) }

    suspend fun orders() = remoteDataSource.call { orders() }

    suspend fun paymentLink(number: String) = remoteDataSource.call { paymentLink(number) }

    suspend fun cancelOrder(number: String) = remoteDataSource.call { cancelOrder(number) }

    suspend fun suggest(text: String) = remoteDataSource.call { suggest(text) }

    suspend fun banners(place: String) = remoteDataSource.call { banners(place) }
}
