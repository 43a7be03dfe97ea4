package receipts

import api.requests.ApiClient
import api.requests.ReceiptObject
import api.requests.TicketsApi
import api.requests.callApi
import ru.evdalio.network.entity.NetworkApiResult
import session.UserSession

/** Receipts and accruals by property. */
class ReceiptsInteractor(session: UserSession) {
    private val api = ApiClient.create(TicketsApi::class.java, session)

    suspend fun loadObjects(): NetworkApiResult<List<ReceiptObject>> = callApi { api.receiptObjects() }
}
