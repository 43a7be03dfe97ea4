package marketapi

import market.MarketBanner
import market.MarketCartCompany
import market.MarketCompany
import market.MarketOffer
import market.MarketOrder
import market.MarketPaymentLink
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response

/** The backend's market: catalogue, cart per company, orders, suggestions, banners. */
interface MarketApi {
    /** The catalogue's categories, titles by id. */
    @GET("market/categories")
    suspend fun categories(): Response<Map<Long, String>>

    @GET("market/companies")
    suspend fun companies(): Response<List<MarketCompany>>

    /** The offers with [query] in the title, of the category and company when given. */
    @GET("market/offers")
    suspend fun offers(@Query("query") query: String?, @Query("categoryId") categoryId: Long?, @Query("companyId") companyId: Long?): Response<List<MarketOffer>>

    @GET("market/cart")
    suspend fun cart(): Response<List<MarketCartCompany>>

    /** Sets the offer's quantity in the cart; 0 takes it out. */
    @PUT("market/cart/{offerId}")
    suspend fun setQuantity(@Path("offerId") offerId: Long, @Query("quantity") quantity: Int): Response<List<MarketCartCompany>>

    /** Empties the companies' carts (all when none is given). */
    @POST("market/cart/clear")
    suspend fun clearCart(@Query("companyId") companies: List<Long>): Response<List<MarketCartCompany>>

    /** Orders the company's cart, to be delivered to [phone]. */
    @POST("market/orders")
    suspend fun createOrder(@Query("companyId") companyId: Long, @Query("phone") phone: String): Response<MarketOrder>

    @GET("market/orders")
    suspend fun orders(): Response<List<MarketOrder>>

    @POST("market/orders/{number}/payment-link")
    suspend fun paymentLink(@Path("number") number: String): Response<MarketPaymentLink>

    @POST("market/orders/{number}/cancel")
    suspend fun cancelOrder(@Path("number") number: String): Response<MarketOrder>

    @POST("market/suggestions")
    suspend fun suggest(@Query("suggestion") suggestion: String): Response<Boolean>

    @GET("market/banners")
    suspend fun banners(@Query("place") place: String): Response<List<MarketBanner>>
}
