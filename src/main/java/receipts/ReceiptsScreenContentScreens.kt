/*
 * Draws the three receipt routes. Each one gets its view model with hiltViewModel, collects that
 * model's state flow and moves on through LocalNavigator. The property list opens receiptsByMonths
 * with the property id. That screen loads the receipt and sends the user to paymentWebView once
 * the view model sets a payment link. The history button opens receiptsPayHistory, whose rows open
 * paymentResult by payment id. The amount screen keeps its typed text, validity and button state
 * in the view model's state, and the text field writes that state directly.
 */
package receipts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.navigation.args.PaymentParams
import java.util.Locale
import java.util.regex.Pattern
import navigation.LocalNavigator
import payment.PaymentLink
import ru.evdalio.uikit.components.LoadingIndicator
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.effects.ViewModelErrorEffect
import ru.evdalio.uikit.theme.appPalette
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.newReceipts.objectsMain.viewmodel.ObjectsMainViewModel
import ru.evdalio.ujin20.feature.newReceipts.paymentHistory.viewmodel.PaymentHistoryViewModel
import ru.evdalio.ujin20.feature.receipts.viewModel.ReceiptViewModel
import status.ConnectionStatus
import states.EmptyStateText
import textfields.AppTextField
import uitext.ResourceId

/** Route "receiptsMain": the user's properties with their debts; a tap opens the property's receipt to pay. */
@Composable
fun ReceiptsMainRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: ObjectsMainViewModel = hiltViewModel()
    // collectAsState recomposes this route on each new uiState value.
    val state by viewModel.uiState.collectAsState()
    ViewModelErrorEffect(viewModel)
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(stringResource(R.string.receipts_title)) { navigator.back() }
        // The history button sits above the list and stays visible while the list is loading or
        // empty.
        TextButton(onClick = { navigator.navigate("receiptsPayHistory") }) { Text(stringResource(R.string.receipts_pay_history_title)) }
        when {
            // The order of the cases matters: the loading check comes first, so an empty list
            // before loading finishes shows the indicator, not the empty message.
            !state.isLoaded -> LoadingIndicator()
            state.items.isEmpty() -> EmptyStateText(stringResource(R.string.receipts_objects_empty))
            else -> LazyColumn(Modifier.fillMaxSize()) {
                // Keying rows by id keeps each row's composition with its property when the list
                // changes order.
                items(state.items, key = { it.id }) { obj ->
                    Column(Modifier.fillMaxWidth().clickable { navigator.navigate("receiptsByMonths", obj.id) }.padding(16.dp, 8.dp)) {
                        Text(obj.address, color = appPalette().text.primary)
                        // money gives two decimals, so a debt of 1234.5 shows as "1234.50".
                        Text(stringResource(R.string.receipts_debt, money(obj.debt)), color = appPalette().text.secondary)
                    }
                }
            }
        }
    }
}

/** Route "receiptsByMonths": payload, the property's id; the sum to pay (at most two decimals), paid on the payment page. */
@Composable
fun ReceiptsByMonthsRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // The payload must be a Number: an Int 42 becomes 42L. A missing payload or one of another
    // type gives -1L, and that value is still passed to load.
    val objectId = (navigator.argument(entry) as? Number)?.toLong() ?: -1L
    val viewModel: ReceiptViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // The effect is keyed on objectId, so load runs again only when the id changes, not on every
    // recomposition.
    LaunchedEffect(objectId) { viewModel.load(objectId) }
    // The effect is keyed on the link. Clearing the link before navigating keeps a later
    // recomposition from opening the payment page a second time. The null key then restarts this
    // effect, which returns at the elvis.
    LaunchedEffect(state?.paymentLink) {
        val link = state?.paymentLink ?: return@LaunchedEffect
        viewModel.state.value = viewModel.state.value?.copy(paymentLink = null)
        // The back callback in PaymentParams is how the payment page returns to this screen.
        navigator.navigate("paymentWebView", PaymentParams(ResourceId(R.string.receipts_pay_detailed_toolbar_title), link, { navigator.back() }))
    }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(stringResource(R.string.receipts_pay_detailed_toolbar_title)) { navigator.back() }
        // Until the state is loaded, only the toolbar and the loading indicator are drawn. The
        // return leaves the Column lambda early.
        val current = state ?: return@Column LoadingIndicator()
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.receipts_debt, money(current.debt)), color = appPalette().text.primary)
            // Validation runs on each keystroke and copies from viewModel.state.value, so it
            // builds on the latest state. "10.5" is valid and the button becomes DEFAULT. "10.",
            // "10.555" and "" are invalid: the button becomes DISABLED and the field shows an
            // error. The ^ and $ anchors make find() match the whole text.
            AppTextField(value = current.payAmountText, onValueChange = { text ->
                val valid = AMOUNT.matcher(text).find()
                viewModel.state.value = viewModel.state.value?.copy(
                    payAmountText = text,
                    payButtonStatus = if (valid) ConnectionStatus.DEFAULT else ConnectionStatus.DISABLED,
                    isAmountError = !valid,
                )
            }, hint = stringResource(R.string.receipts_amount_hint), isError = current.isAmountError)
            if (current.isAmountError) Text(stringResource(R.string.receipts_amount_error), color = appPalette().text.secondary)
            // The button is enabled only when its status is DEFAULT and the amount is valid. It
            // shows a spinner while the status is LOADING.
            PrimaryButton(Modifier.fillMaxWidth().padding(top = 8.dp), text = stringResource(R.string.receipts_pay),
                isLoading = current.payButtonStatus == ConnectionStatus.LOADING,
                enabled = current.payButtonStatus == ConnectionStatus.DEFAULT && !current.isAmountError) { viewModel.pay() }
        }
    }
}

/** Route "receiptsPayHistory": the user's payments, the newest first, with their sums and states. */
@Composable
fun ReceiptsPayHistoryRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: PaymentHistoryViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // The Unit key makes load run once each time this route enters composition.
    LaunchedEffect(Unit) { viewModel.load() }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(stringResource(R.string.receipts_pay_history_title)) { navigator.back() }
        // Only PaymentLink entries are listed. Entries of any other type in state.payments are
        // dropped.
        val payments = state.payments.filterIsInstance<PaymentLink>()
        // The empty message is drawn above the LazyColumn, which is still composed, with no rows.
        if (payments.isEmpty()) EmptyStateText(stringResource(R.string.receipts_pay_history_empty))
        LazyColumn(Modifier.fillMaxSize()) {
            items(payments, key = { it.id }) { payment ->
                Column(Modifier.fillMaxWidth().clickable { navigator.navigate("paymentResult", payment.id) }.padding(16.dp, 8.dp)) {
                    // A payment of 150.0 shows as "150.00 ₽".
                    Text(money(payment.amount) + " ₽", color = appPalette().text.primary)
                    Text(payment.status, color = appPalette().text.secondary)
                }
            }
        }
    }
}

/** An amount of whole units with at most two decimals ("10", "10.5", "10.55"). */
private val AMOUNT = Pattern.compile("^[0-9]+(\\.[0-9]{1,2})?$", Pattern.CASE_INSENSITIVE)

/**
 * Locale.ROOT keeps a dot as the decimal separator on every device locale. Formatter rounds half
 * up, so 99.999 becomes "100.00".
 */
private fun money(amount: Double) = String.format(Locale.ROOT, "%.2f", amount)
