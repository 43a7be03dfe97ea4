package receiptstate

import receipts.ReceiptResult
import ru.evdalio.uikit.components.ButtonState

/**
 * The resource company receipt screen: loading, then the receipt (or that it has none), the sum
 * due as the pay button shows it, the pay button's state and whether the table shows every row.
 */
data class UniserviceReceiptState(
    val isLoading: Boolean = false,
    val result: ReceiptResult? = null,
    val paymentAmount: String = "",
    val payButtonState: ButtonState = ButtonState.DEFAULT,
    val expanded: Boolean = false,
)
