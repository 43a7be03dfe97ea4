package app.network2

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response

/** The vendor's service: the market catalogue and orders, reports, the user's phone and settings. */
interface NorthmizaApi {
    /**
     * The catalogue's products that match all the filters given (null ones are left out):
     * [query] in the title, [filter] among the tags, [extras] (a map, sent as JSON) among the attributes; sorted by
     * [sortField] ("price", "title", "id") in [sortOrder] ("asc", "desc"), [limit] a page (20 when
     * null), pages counting from 1.
     */
    @GET("market/products")
    suspend fun search(
        @Query("vendor") vendor: String,
        @Query("token") token: String,
        @Query("query") query: String,
        @Query("platform") platform: String,
        @Query("page") page: Int,
        @Query("sortField") sortField: String?,
        @Query("sortOrder") sortOrder: String?,
        @Query("category") category: String?,
        @Query("groupId") groupId: Long?,
        @Query("brand") brand: String?,
        @Query("color") color: String?,
        @Query("size") size: String?,
        @Query("extras") extras: Any?,
        @Query("limit") limit: Int?,
        @Query("filter") filter: String?,
    ): Response<List<MarketProductApi>>

    /** Sets the item's line in the order; a quantity of 0 removes it. Returns the order's lines. */
    @PUT("market/orders/{orderId}/items/{itemId}")
    suspend fun updateItem(
        @Path("orderId") orderId: String,
        @Path("itemId") itemId: String,
        @Query("qty") qty: Long,
        @Query("comment") comment: String,
        @Query("field") field: String,
    ): Response<List<OrderItemApi>>

    /** Takes the product out of all the user's orders. Returns the lines removed. */
    @DELETE("market/orders/items")
    suspend fun deleteItem(
        @Query("vendor") vendor: String,
        @Query("token") token: String,
        @Query("productId") productId: String,
    ): Response<List<OrderItemApi>>

    @POST("reports")
    suspend fun report(
        @Query("targetId") targetId: String,
        @Query("vendor") vendor: String,
        @Query("token") token: String,
        @Query("reason") reason: String,
        @Query("platform") platform: String,
    ): Response<ReportApi>

    @PUT("devices")
    suspend fun deviceInfo(
        @Query("vendor") vendor: String,
        @Query("deviceId") deviceId: String,
        @Query("platform") platform: String,
        @Query("appVersion") appVersion: String,
        @Query("osVersion") osVersion: String,
        @Query("locale") locale: String,
    ): Response<DeviceApi>

    @POST("devices/status")
    suspend fun deviceStatus(
        @Query("vendor") vendor: String,
        @Query("deviceId") deviceId: String,
        @Query("platform") platform: String,
        @Query("timestamp") timestamp: Long,
    ): Response<DeviceApi>

    /** Registers the phone's push token. */
    @POST("push-tokens")
    suspend fun pushToken(
        @Query("vendor") vendor: String,
        @Query("phone") phone: String,
        @Query("platform") platform: String,
        @Query("token") token: String,
    ): Response<DeviceApi>

    @DELETE("user-settings")
    suspend fun deleteSetting(
        @Query("vendor") vendor: String,
        @Query("token") token: String,
        @Query("key") key: String,
    ): Response<SettingApi>
}
