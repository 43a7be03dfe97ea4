package receipts

/** A utility receipt of a resource company: its table of rows and the company's note under it. */
data class UniserviceReceipt(val id: String, val title: String, val rows: List<ReceiptRow>, val note: String)

data class ReceiptRow(val name: String, val value: String)

/** A receipt in the receipts list: what for, the sum due and how much of it is paid (0..1). */
data class ReceiptItem(val id: String, val title: String, val amount: Long?, val payProgress: Float?)

/** What the receipt screen shows once loaded: the receipt, or that it has no data. */
sealed interface ReceiptResult

object EmptyReceipt : ReceiptResult

data class ReceiptData(val receipt: UniserviceReceipt) : ReceiptResult
