/*
 * Draws three subscription sheets: ticking services, confirming the choice and topping up the
 * balance. The edit sheet shows every service from MySubscriptionsViewModel and ticks those in the
 * draft of MySubscriptionsEditViewModel. Both come from the activity's store, so the confirm
 * screen, drawn by ComposeScreens.MySubscriptionsScreen, can find the same draft. The
 * replenishment sheet edits the amount in its view model's uiState, asks it to validate and pay,
 * and opens the payment link once the view model sets one.
 */
package app.subscriptions

import androidx.compose.material.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.screens2.ComposeScreens
import app.ui.handlers.ActionHandler
import inputtypes.NumberInput
import navigation.LocalNavigator
import profile.RouteRow
import profile.RouteScreen
import profile.formatPrice
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.profile.viewModel.subscriptions.MySubscriptionsEditViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subscriptions.MySubscriptionsReplenishmentViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subscriptions.MySubscriptionsViewModel
import status.ConnectionStatus
import textfields.AppTextField

/** Route "mySubscriptionsEditSheet": ticks the services to subscribe to, then on to the confirm screen. */
@Composable
fun MySubscriptionsEditSheetRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Both scoped to the activity: the list holds every service, the edit draft is the confirm screen's.
    val owner = LocalContext.current as ViewModelStoreOwner
    // The cast above requires the context to be a ViewModelStoreOwner, such as the activity.
    val list: MySubscriptionsViewModel = hiltViewModel(owner)
    val edit: MySubscriptionsEditViewModel = hiltViewModel(owner)
    val services by list.state.collectAsState()
    val draft by edit.state.collectAsState()
    // Loads the draft each time the sheet enters composition.
    LaunchedEffect(Unit) { edit.load() }
    // The ids are recomputed on each recomposition. With a draft holding ids 3 and 5, only those
    // two services are ticked.
    val chosen = draft.subscriptions.map { it.id }.toSet()
    RouteScreen(stringResource(R.string.profile_subscriptions_edit), edit) {
        services.subscriptions.forEach { s ->
            RouteRow(s.title, stringResource(R.string.my_subscriptions_price_month, formatPrice(s.price)), { Checkbox(s.id in chosen, { edit.onSubscriptionToggle(s.id) }) }) {
                edit.onSubscriptionToggle(s.id)
            }
        }
        PrimaryButton(text = stringResource(R.string.profile_subscriptions_next)) { navigator.navigate("mySubscriptionsConfirmSheet") }
    }
}

/** Route "mySubscriptionsConfirmSheet": what the choice costs, and confirming it. */
@Composable
fun MySubscriptionsConfirmSheetRoute(entry: NavBackStackEntry) {
    // The confirm screen is drawn entirely by ComposeScreens.
    ComposeScreens.MySubscriptionsScreen()
}

/** Route "mySubscriptionsReplenishmentSheet": the amount, then the payment page. */
@Composable
fun MySubscriptionsReplenishmentSheetRoute(entry: NavBackStackEntry) {
    val viewModel = hiltViewModel<MySubscriptionsReplenishmentViewModel>()
    val state by viewModel.uiState.collectAsState()
    val navigator = LocalNavigator.current
    // The payment's page opens once its link comes (ActionHandler's replenishment branch).
    LaunchedEffect(state.paymentLink) {
        state.paymentLink?.let { link ->
            viewModel.uiState.value = viewModel.uiState.value.copy(paymentLink = null)
            ActionHandler(navigator, 1)(link)
        }
    }
    RouteScreen(stringResource(R.string.profile_subscriptions_replenish), viewModel) {
        AppTextField(
            value = state.amount,
            title = stringResource(R.string.profile_subscriptions_amount),
            inputType = NumberInput,
            isError = state.isAmountError,
            onValueChange = { text ->
                viewModel.uiState.value = viewModel.uiState.value.copy(amount = text.filter(Char::isDigit))
                viewModel.validateAmount()
            },
        )
        // The button is enabled only for DEFAULT or LOADING, so a null status or any other status
        // disables it.
        PrimaryButton(
            text = stringResource(R.string.profile_subscriptions_pay),
            enabled = state.buttonStatus == ConnectionStatus.DEFAULT || state.buttonStatus == ConnectionStatus.LOADING,
            isLoading = state.buttonStatus == ConnectionStatus.LOADING,
        ) { viewModel.replenish() }
    }
}
