package subscriptions

import api.requests.ApiClient
import api.requests.callApi
import payment.PaymentLink
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.network.entity.response.Response
import session.UserSession

/** A paid service the user can subscribe to, at [price] a month; [active] while subscribed. */
data class PaidSubscription(val id: Long, val title: String, val price: Double, val active: Boolean)

interface SubscriptionsApi {
    /** The balance that paid-service subscriptions are paid from. */
    @GET("subscriptions/balance")
    suspend fun balance(): Response<Double>

    /** Opens a payment that tops the balance up by [amount] once paid on its page. */
    @POST("subscriptions/replenish")
    suspend fun replenish(@Query("amount") amount: Long): Response<PaymentLink>

    @GET("subscriptions")
    suspend fun subscriptions(): Response<List<PaidSubscription>>

    /** Subscribes to exactly the services [ids]; the newly added ones are paid from the balance for the rest of the month. */
    @PUT("subscriptions")
    suspend fun subscribe(@Query("id") ids: List<Long>): Response<List<PaidSubscription>>
}

/** The balance of the user's paid-service subscriptions. */
class SubscriptionsInteractor(session: UserSession) {
    private val api = ApiClient.create(SubscriptionsApi::class.java, session)

    suspend fun balance(): NetworkApiResult<Double> = callApi { api.balance() }

    suspend fun replenish(amount: Long): NetworkApiResult<PaymentLink> = callApi { api.replenish(amount) }

    suspend fun subscriptions(): NetworkApiResult<List<PaidSubscription>> = callApi { api.subscriptions() }

    suspend fun subscribe(ids: List<Long>): NetworkApiResult<List<PaidSubscription>> = callApi { api.subscribe(ids) }
}
