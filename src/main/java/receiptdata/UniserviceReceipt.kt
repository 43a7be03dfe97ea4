package receiptdata

/** The resource company receipt under the name the receipt screen uses. */
typealias UniserviceReceipt = receipts.UniserviceReceipt
