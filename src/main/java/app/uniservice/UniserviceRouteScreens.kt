/*
 * Three route composables read their payload from the back stack entry through LocalNavigator. The
 * list route loads an account's receipts into an activity-scoped view model. It shows a spinner,
 * an empty text or the rows, and opens the details route with the receipt id and account. The
 * other two routes pass their payload on to the receipt and payment screens.
 */
package app.uniservice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.ui.compose2.ReceiptList
import app.ui.compose2.ReceiptsHeader
import app.ui.compose2.UniservicePaymentScreen
import kotlin.math.roundToLong
import navigation.LocalNavigator
import receipts.ReceiptItem
import ru.evdalio.uikit.components.LoadingIndicator
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel.UniserviceReceiptListViewModel
import states.EmptyStateText
import ujin.ui.screens.uniserviceReceiptScreen

/** Route "uniserviceReceiptList": the resource companies' receipts of a personal account (payload); a tap opens one. */
@Composable
fun UniserviceReceiptListRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // A missing payload becomes an empty account string rather than null.
    val account = navigator.argument(entry)?.toString().orEmpty()
    // Activity-scoped: the receipt screen reloads this list once a receipt is paid.
    val viewModel: UniserviceReceiptListViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner)
    val state by viewModel.state.collectAsState()
    // The load runs when the route first composes and again whenever the account changes, not on
    // every recomposition.
    LaunchedEffect(account) { viewModel.load(account) }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(stringResource(R.string.receipts_title)) { navigator.back() }
        // The header shows the account the view model reports, not the raw payload.
        Column(Modifier.padding(16.dp)) { ReceiptsHeader(state.account) }
        when {
            // Loading takes precedence: an empty list shows its message only after loading ends.
            state.isLoading -> LoadingIndicator()
            state.receipts.isEmpty() -> EmptyStateText(stringResource(R.string.uniservice_receipts_no_receipt_data))
            else -> LazyColumn(Modifier.fillMaxSize()) {
                // Receipt ids are the row keys, so they must be unique in one list.
                items(state.receipts, key = { it.id }) { receipt ->
                    ReceiptList(ReceiptItem(receipt.id, receipt.title, receipt.payment?.roundToLong(), null), true) {
                        // The payload order, receipt id then account, is the one the details route
                        // expects.
                        navigator.navigate("uniserviceReceiptDetails", listOf(receipt.id, state.account))
                    }
                }
            }
        }
    }
}

/** Route "uniserviceReceiptDetails": payload listOf(receiptId, account). */
@Composable
fun UniserviceReceiptDetailsRoute(entry: NavBackStackEntry) {
    // The payload goes through as it is, null included.
    uniserviceReceiptScreen(LocalNavigator.current.argument(entry))
}

/** Route "uniservicePaymentDetails": payload, the receipt's id. */
@Composable
fun UniservicePaymentDetailsRoute(entry: NavBackStackEntry) {
    // A missing receipt id becomes an empty string.
    UniservicePaymentScreen(LocalNavigator.current.argument(entry)?.toString().orEmpty())
}
