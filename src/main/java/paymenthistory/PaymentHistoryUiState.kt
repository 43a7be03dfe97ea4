/*
 * Holds the payment history screen's input length limit and its payments, typed as Any.
 */
package paymenthistory

data class PaymentHistoryUiState(val maxInputLength: Int, val payments: List<Any>)
