/*
 * Builds three API clients for a session: tickets, receipt payments and the resource company's
 * receipts. Each call goes through callApi, which returns a NetworkApiResult. Every payment call
 * answers with a PaymentLink.
 */
package receipts

import api.requests.ApiClient
import api.requests.ReceiptObject
import api.requests.TicketsApi
import api.requests.callApi
import accruals.CategoryDto
import payment.PaymentItem
import payment.PaymentLink
import ru.evdalio.network.entity.NetworkApiResult
import session.UserSession

/** Receipts and accruals by property. */
class ReceiptsInteractor(session: UserSession) {
    /**
     * All three clients are built once per interactor, with the same session.
     */
    private val api = ApiClient.create(TicketsApi::class.java, session)
    private val payments = ApiClient.create(ReceiptsPaymentsApi::class.java, session)
    private val uniservice = ApiClient.create(UniserviceApi::class.java, session)

    /**
     * The receipt objects come from the tickets API.
     */
    suspend fun loadObjects(): NetworkApiResult<List<ReceiptObject>> = callApi { api.receiptObjects() }

    suspend fun loadAccruals(accountId: Long): NetworkApiResult<List<CategoryDto>> = callApi { payments.accruals(accountId) }

    /**
     * The answer's PaymentLink is where the chosen accruals are paid.
     */
    suspend fun payAccruals(accountId: Long, items: List<PaymentItem>): NetworkApiResult<PaymentLink> = callApi { payments.pay(accountId, items) }

    suspend fun loadPayments(): NetworkApiResult<List<PaymentLink>> = callApi { payments.payments() }

    suspend fun paymentStatus(paymentId: Long): NetworkApiResult<PaymentLink> = callApi { payments.payment(paymentId) }

    /** The resource company's receipt, or null when it has none (a refused or failed load included). */
    suspend fun loadUniserviceReceipt(id: String): UniserviceReceipt? = (callApi { uniservice.receipt(id) } as? NetworkApiResult.Success)?.data

    /**
     * Unlike loadUniserviceReceipt, this call keeps the full result, so failures reach the caller.
     */
    suspend fun loadUniserviceReceipts(account: String): NetworkApiResult<List<UniserviceReceipt>> = callApi { uniservice.receipts(account) }

    suspend fun payUniserviceReceipt(id: String): NetworkApiResult<PaymentLink> = callApi { uniservice.pay(id) }

    /**
     * The amount travels as a query parameter of the object's payment request.
     */
    suspend fun payObject(objectId: Long, amount: Double): NetworkApiResult<PaymentLink> = callApi { payments.payObject(objectId, amount) }
}
