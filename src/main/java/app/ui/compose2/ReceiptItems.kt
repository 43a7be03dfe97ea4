package app.ui.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import payment.OrderPayType
import receipts.ReceiptItem
import receipts.UniserviceReceipt
import ru.evdalio.uikit.theme.AppTheme

/** The receipt's table: one row per line, its name at the start and its value at the end. */
fun LazyListScope.receiptDetailsItems(receipt: UniserviceReceipt) {
    items(receipt.rows) { row ->
        Row(Modifier.fillMaxWidth()) {
            Text(row.name, Modifier.weight(1f), color = AppTheme.colors.text.secondary)
            Text(row.value, color = AppTheme.colors.text.primary)
        }
    }
}

/** A receipt card of the list: its title over the sum due and the paid share. */
@Composable
fun ReceiptCardContent(receipt: ReceiptItem) {
    Column {
        Text(receipt.title, color = AppTheme.colors.text.primary)
        ReceiptAmount(receipt.amount, receipt.payProgress)
    }
}

@Composable
fun OrderPayTypeRow(payType: OrderPayType) {
    Text(payType.title, Modifier.fillMaxWidth(), color = AppTheme.colors.text.primary)
}
