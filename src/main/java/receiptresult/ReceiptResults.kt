package receiptresult

/** The receipt screen's results under the names the screens use (see receipts.ReceiptResult). */
typealias NoReceiptData = receipts.EmptyReceipt

typealias ReceiptLoaded = receipts.ReceiptData
