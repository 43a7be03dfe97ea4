package payment

/** One accrual to pay: its id and the code it is paid by (the service code, or the group's payment type). */
data class PaymentItem(val accrualGuid: String, val code: String)

/** A payment the backend opened: the page to pay it on and, once paid there, status "paid". */
data class PaymentLink(val id: Long, val url: String, val amount: Double, val status: String)

/** A way an order can be paid (card on the page, cash, ...). */
data class OrderPayType(val id: String, val title: String)
