package ujin.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.navigation.args.PaymentParams
import navigation.ActivityLauncher
import receipts.UniserviceReceipt
import receipts.UniserviceReceiptOpen
import receiptstate.UniserviceReceiptState
import res.R
import ru.evdalio.uikit.theme.appPalette
import ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel.UniserviceReceiptListViewModel
import ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel.UniserviceReceiptViewModel
import uitext.PlainText

/** Rows a collapsed receipt table shows. */
private const val COLLAPSED_ROWS = 5

/**
 * The receipt's table: its title, then a row per line (name, value); a long table shows its first
 * rows until expanded, with the toggle under them.
 */
fun LazyListScope.receiptTableItems(receipt: UniserviceReceipt, state: UniserviceReceiptState, onExpandToggle: () -> Unit) {
    item { Text(receipt.title, color = appPalette().text.primary) }
    val collapsible = receipt.rows.size > COLLAPSED_ROWS
    val rows = if (collapsible && !state.expanded) receipt.rows.take(COLLAPSED_ROWS) else receipt.rows
    items(rows) { row ->
        Row(Modifier.fillMaxWidth()) {
            Text(row.name, Modifier.weight(1f), color = appPalette().text.secondary)
            Text(row.value, color = appPalette().text.primary)
        }
    }
    if (collapsible) {
        item {
            Text(
                stringResource(if (state.expanded) R.string.uniservice_receipts_show_less else R.string.uniservice_receipts_show_all),
                Modifier.clickable(onClick = onExpandToggle),
                color = appPalette().accent.primary,
            )
        }
    }
}

/**
 * The receipt screen's events: the payment page is opened for [UniserviceReceiptOpen]; once paid it
 * closes, and the receipt and the account's list load again. Messages are left to ObserveMessages.
 */
internal fun handleReceiptEvent(
    event: Any?,
    viewModel: UniserviceReceiptViewModel,
    listViewModel: UniserviceReceiptListViewModel,
    navigator: ActivityLauncher,
    paymentTitle: String,
    receiptId: String,
) {
    if (event !is UniserviceReceiptOpen) return
    navigator.open(
        PaymentParams(PlainText(paymentTitle), event.url, onPaymentSuccess = {
            navigator.back()
            viewModel.load(receiptId, listViewModel.state.value.account)
            listViewModel.loadReceipt(receiptId, true)
        }),
    )
}
