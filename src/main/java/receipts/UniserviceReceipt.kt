package receipts

/**
 * A utility receipt of a resource company: its table of rows and the company's note under it, the
 * personal account it is for and the sum still due ([payment], null when there is nothing to pay).
 */
data class UniserviceReceipt(val id: String, val title: String, val rows: List<ReceiptRow>, val note: String, val account: String = "", val payment: Double? = null) {
    /** The company's note, as the receipt screen names it. */
    val comment: String get() = note
}

data class ReceiptRow(val name: String, val value: String)

/** A receipt in the receipts list: what for, the sum due and how much of it is paid (0..1). */
data class ReceiptItem(val id: String, val title: String, val amount: Long?, val payProgress: Float?)

/** What the receipt screen shows once loaded: the receipt, or that it has no data. */
sealed interface ReceiptResult

object EmptyReceipt : ReceiptResult

/** What the receipt screen asks its host to do: open the payment page of the receipt. */
sealed interface UniserviceReceiptAction

data class UniserviceReceiptOpen(val url: String) : UniserviceReceiptAction

data class ReceiptData(val receipt: UniserviceReceipt) : ReceiptResult
