package paymenthistory

data class PaymentHistoryUiState(val page: Int, val payments: List<Any>)
