/*
 * Draws the accrual and payment routes. The accrual routes read a payload list from the navigator,
 * take an account number from it and get a Hilt PaymentOfAccrualsViewModel through accruals, which
 * loads that account. They then draw the groups from its uiState. The info and debt screens lead
 * to paymentOfAccruals with listOf(account); that route builds PaymentItems and launches
 * PayAccrualsTask. Tapping a group title opens resourceCompanyInfo with the CategoryDto itself as
 * the payload. The web view route shows the payment page and hands its address to the payload's
 * onPaymentSuccess; the result route asks PaymentResultViewModel about a payment id.
 */
package accruals

import android.webkit.WebView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import app.navigation.args.PaymentParams
import java.util.Locale
import kotlinx.coroutines.launch
import navigation.ActivityLauncher
import navigation.LocalNavigator
import payment.PaymentItem
import paymentresult.ErrorKind
import paymentlambdas.PaymentSuccessLambda
import paymenttasks.PayAccrualsTask
import ru.evdalio.uikit.components.LoadingIndicator
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.components.textOf
import ru.evdalio.uikit.effects.ViewModelErrorEffect
import ru.evdalio.uikit.theme.appPalette
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.newReceipts.accruals.paymentOfAccruals.viewmodel.PaymentOfAccrualsViewModel
import ru.evdalio.ujin20.feature.newReceipts.accruals.paymentResult.viewmodel.PaymentResultViewModel
import states.EmptyStateText

/** Route "accrualDetailInfo". */
@Composable
fun AccrualDetailInfoRoute(entry: NavBackStackEntry) {
    // Draws nothing: no view model, screen or backend call of the tree loads an accrual's details by period (accruals.AccrualDetails and its view model are missing).
}

/** Route "accrualHistory". */
@Composable
fun AccrualHistoryRoute(entry: NavBackStackEntry) {
    // Draws nothing: no view model, screen or backend call of the tree loads an area's accrual history (only AccrualHistorySheet's payload; its AccrualHistoryGraph is missing).
}

/** Route "accrualInfo": payload listOf(accountNumber, accrualGuid, navigateFromObjectInfo); the accrual and paying its account. */
@Composable
fun AccrualInfoRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // A payload that is not a List gives null args, so the account is empty and accruals skips the
    // load.
    val args = navigator.argument(entry) as? List<*>
    val account = args?.getOrNull(0)?.toString().orEmpty()
    val viewModel = accruals(account)
    val state by viewModel.uiState.collectAsState()
    // Searches every accrual of every group for the guid given as the second payload element; no
    // match shows not-found once loading ends.
    val item = state.groups.flatMap { it.items }.firstOrNull { it.guid == args?.getOrNull(1) }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(item?.title ?: stringResource(R.string.accruals_title)) { navigator.back() }
        when {
            state.isLoading -> LoadingIndicator()
            item == null -> EmptyStateText(stringResource(R.string.accrual_not_found))
            else -> Column(Modifier.padding(16.dp)) {
                Text(item.code, color = appPalette().text.secondary)
                // money gives two decimals, so an amount of 1234.5 shows as "1234.50 ₽".
                Text(money(item.amount) + " ₽", color = appPalette().text.primary)
                PrimaryButton(Modifier.fillMaxWidth().padding(top = 8.dp), text = stringResource(R.string.receipts_pay)) {
                    // Only the account number is passed on, so paymentOfAccruals pays all of that
                    // account's unpaid accruals, not just this one.
                    navigator.navigate("paymentOfAccruals", listOf(account))
                }
            }
        }
    }
}

/** Route "debtAccruals": payload listOf(areaGuid, complexName, address, accountNumber); the account's unpaid accruals. */
@Composable
fun DebtAccrualsRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val args = navigator.argument(entry) as? List<*>
    // The account number is the fourth payload element, and the toolbar shows the third (the
    // address), falling back to the generic title.
    val account = args?.getOrNull(3)?.toString().orEmpty()
    val viewModel = accruals(account)
    val state by viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(args?.getOrNull(2)?.toString() ?: stringResource(R.string.accruals_title)) { navigator.back() }
        AccrualGroups(viewModel, navigator, Modifier.weight(1f))
        // The pay button appears only once there are groups to pay.
        if (state.groups.isNotEmpty()) {
            PrimaryButton(Modifier.fillMaxWidth().padding(16.dp), text = stringResource(R.string.receipts_pay)) {
                navigator.navigate("paymentOfAccruals", listOf(account))
            }
        }
    }
}

/** Route "paymentOfAccruals": payload listOf(accountNumber); pays all the account's unpaid accruals on the payment page. */
@Composable
fun PaymentOfAccrualsRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Unlike the other routes, the first element must itself be a String; anything else gives "",
    // and no load happens.
    val account = (navigator.argument(entry) as? List<*>)?.getOrNull(0) as? String ?: ""
    val viewModel = accruals(account)
    val state by viewModel.uiState.collectAsState()
    // All accruals of all groups, flattened. The button sums them: for example, 100.0 and 250.5
    // read as "350.50".
    val items = state.groups.flatMap { it.items }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(stringResource(R.string.accruals_title)) { navigator.back() }
        AccrualGroups(viewModel, navigator, Modifier.weight(1f))
        if (items.isNotEmpty()) {
            PrimaryButton(Modifier.fillMaxWidth().padding(16.dp), text = stringResource(R.string.accruals_pay, money(items.sumOf { it.amount })), isLoading = state.isLoading) {
                // One payment item per accrual, by its service code; a single one is paid by the first group's type.
                val payments = if (items.size == 1) listOf(PaymentItem(items[0].guid, PaymentOfAccrualsViewModel.paymentType(state.groups[0].type)))
                    else items.map { PaymentItem(it.guid, it.code) }
                // The payment is made per accrual by service code, except when there is exactly
                // one accrual; then the first group's type, as mapped by paymentType, is used
                // instead. It runs in the view model's scope, so recomposition does not cancel it.
                // The account must parse as a Long, or toLong throws before launch. Success is
                // handled by PaymentSuccessLambda with this navigator.
                viewModel.viewModelScope.launch(block = PayAccrualsTask(viewModel, account.toLong(), payments, PaymentSuccessLambda(navigator, 0), null))
            }
        }
    }
}

/** Route "resourceCompanyInfo": payload, a group of accruals (CategoryDto) of one resource company. */
@Composable
fun ResourceCompanyInfoRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // The payload is the CategoryDto that AccrualGroups passes on a title tap; anything else gives
    // an empty title and no rows.
    val category = navigator.argument(entry) as? CategoryDto
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(category?.title.orEmpty()) { navigator.back() }
        // The rows sit in a plain Column, so every item is composed at once.
        category?.items?.forEach { AccrualRow(it, Modifier) }
    }
}

/** Route "paymentWebView": the payment page (payload PaymentParams, or its address); "I paid" hands on to the result. */
@Composable
fun PaymentWebViewRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val argument = navigator.argument(entry)
    val params = argument as? PaymentParams
    // The payload is either PaymentParams or any value whose toString is the page address; a null
    // payload leaves the url empty.
    val url = params?.url ?: argument?.toString().orEmpty()
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(params?.let { textOf(it.title) } ?: stringResource(R.string.receipts_pay_detailed_toolbar_title)) { navigator.back() }
        // The factory runs only when the view is created, so the url is loaded once per WebView;
        // JavaScript is on for the payment page.
        AndroidView({ WebView(it).apply { settings.javaScriptEnabled = true; loadUrl(url) } }, Modifier.weight(1f).fillMaxWidth())
        PrimaryButton(Modifier.fillMaxWidth().padding(16.dp), text = stringResource(R.string.payment_page_done)) {
            // With params holding an onPaymentSuccess, it receives the page url; if params or the
            // callback is null, the button just goes back.
            params?.onPaymentSuccess?.invoke(url) ?: navigator.back()
        }
    }
}

/** Route "paymentResult": payload, the payment's id; whether the payment page reports it paid. */
@Composable
fun PaymentResultRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // A payload that is not a Number is checked as id -1.
    val paymentId = (navigator.argument(entry) as? Number)?.toLong() ?: -1L
    val viewModel: PaymentResultViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    ViewModelErrorEffect(viewModel)
    // Keyed on paymentId, the check runs on entry and again only if the id changes; the error
    // branch's button repeats it by hand.
    LaunchedEffect(paymentId) { viewModel.checkPayment(paymentId) }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(stringResource(R.string.payment_result_title)) { navigator.back() }
        Column(Modifier.padding(16.dp)) {
            when (state.kind) {
                ErrorKind.LOADING -> LoadingIndicator()
                ErrorKind.SUCCESS -> Text(stringResource(R.string.payment_result_success), color = appPalette().text.primary)
                ErrorKind.ERROR -> {
                    Text(stringResource(R.string.payment_result_error, state.message), color = appPalette().text.primary)
                    PrimaryButton(Modifier.fillMaxWidth().padding(top = 8.dp), text = stringResource(R.string.payment_result_check_again)) { viewModel.checkPayment(paymentId) }
                }
            }
        }
    }
}

/** The accruals of [account], loaded once per screen. */
@Composable
private fun accruals(account: String): PaymentOfAccrualsViewModel {
    val viewModel: PaymentOfAccrualsViewModel = hiltViewModel()
    // Keyed on account, so a new account reloads; an empty account never calls load.
    LaunchedEffect(account) { if (account.isNotEmpty()) viewModel.load(account) }
    return viewModel
}

@Composable
private fun AccrualGroups(viewModel: PaymentOfAccrualsViewModel, navigator: ActivityLauncher, modifier: Modifier = Modifier) {
    val state by viewModel.uiState.collectAsState()
    when {
        // The loader shows only while there are no groups yet, so a reload keeps the old list on
        // screen. This branch is tested before isError.
        state.isLoading && state.groups.isEmpty() -> LoadingIndicator()
        state.isError -> EmptyStateText(stringResource(R.string.money_load_error))
        state.groups.isEmpty() -> EmptyStateText(stringResource(R.string.accruals_empty))
        else -> LazyColumn(modifier.fillMaxWidth()) {
            items(state.groups) { group ->
                Text(group.title, Modifier.clickable { navigator.navigate("resourceCompanyInfo", group) }.padding(16.dp, 8.dp), color = appPalette().accent.primary)
                group.items.forEach { AccrualRow(it, Modifier) }
            }
        }
    }
}

@Composable
private fun AccrualRow(item: ItemDto, modifier: Modifier) {
    Column(modifier.fillMaxWidth().padding(16.dp, 4.dp)) {
        Text(item.title, color = appPalette().text.primary)
        Text(money(item.amount) + " ₽", color = appPalette().text.secondary)
    }
}

/**
 * Locale.ROOT keeps a dot as the decimal separator on every device locale; for example, 99.9 gives
 * "99.90".
 */
private fun money(amount: Double) = String.format(Locale.ROOT, "%.2f", amount)
