/*
 * Draws the market's Compose screens, one per route. Each screen reads its payload through
 * LocalNavigator.argument, takes a Hilt view model and starts its load once in a
 * LaunchedEffect(Unit). Every screen goes through MarketPage, which lays out the toolbar, an
 * optional top slot, a lazy list, a bottom column and a full-screen loader. Screens move on by
 * route name with navigator.navigate, passing ids, [id, title] lists or order numbers. The target
 * screens cast these back and return early when the cast fails. The private helpers at the end
 * share offer rows, order text and quantity controls.
 */
package market

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.screens2.ComposeScreens
import kotlinx.coroutines.flow.update
import marketchips.SelectedCompanyChip
import navigation.LocalNavigator
import ru.evdalio.uikit.components.FullScreenLoader
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.TextActionButton
import ru.evdalio.uikit.components.Toolbar
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textRegular
import ru.evdalio.uikit.toolbar.ToolbarCenter
import ru.evdalio.uikit.toolbar.ToolbarItem
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.market.viewModel.MarketCartViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCatalogueViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCategoriesAndCompaniesViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCompanyCartViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketEmptyViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketOffersViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketOrderInfoViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketOrdersViewModel
import status.ConnectionStatus
import textfields.AppTextField
import ujin.ui.screens.bannersCarousel
import uitext.PlainText
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.navigation.args.PaymentParams

/** Route "marketLaunchScreen". */
@Composable
fun MarketLaunchRoute(entry: NavBackStackEntry) {
    // The market opens at its catalogue, or at its placeholder while it has nothing to offer.
    val navigator = LocalNavigator.current
    // The state's isEmpty, read once loading ends, picks the placeholder or the catalogue.
    val viewModel: MarketEmptyViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // Remembers that a LOADING status has been seen, so a DEFAULT status seen before any LOADING
    // is ignored; only DEFAULT after LOADING navigates.
    val loaded = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { viewModel.load() }
    // Reruns on every new state value: with LOADING, then DEFAULT and isEmpty = false, the second
    // run navigates to marketCatalogue.
    LaunchedEffect(state) {
        if (state.status == ConnectionStatus.LOADING) loaded.value = true
        else if (loaded.value && state.status == ConnectionStatus.DEFAULT) {
            // Passes replace = true, asking the navigator to put the next screen in this one's
            // place.
            navigator.navigate(if (state.isEmpty) "marketEmptyScreen" else "marketCatalogue", replace = true)
        }
    }
    // The title is fixed while the loader shows; the list stays empty unless a retry is needed.
    MarketPage(stringResource(R.string.market_title), state.status == ConnectionStatus.LOADING) {
        // On REPEAT the list holds only a retry button that calls load() again; a later DEFAULT
        // still navigates because loaded stays true.
        if (state.status == ConnectionStatus.REPEAT) item { PrimaryButton(text = stringResource(R.string.market_repeat)) { viewModel.load() } }
    }
}

/** Route "marketCategoriesList". */
@Composable
fun MarketCategoriesListRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: MarketCatalogueViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // Runs once when the route enters composition; recompositions do not reload.
    LaunchedEffect(Unit) { viewModel.load() }
    MarketPage(stringResource(R.string.market_categories), state.status == ConnectionStatus.LOADING) {
        if (state.status == ConnectionStatus.REPEAT) item { PrimaryButton(text = stringResource(R.string.market_repeat)) { viewModel.reload() } }
        // Each entry of the categories map becomes a row; a tap passes [id, title], the payload
        // MarketCategoryRoute unpacks.
        items(state.categories.entries.toList()) { (id, title) -> ListItem(title = title) { navigator.navigate("marketCategory", listOf(id, title)) } }
    }
}

/** Route "marketEmptyScreen". */
@Composable
fun MarketEmptyRoute(entry: NavBackStackEntry) {
    // The empty market asks what the user misses; sending the suggestion closes it.
    ComposeScreens.MarketSuggestionsScreen()
}

/** Route "marketCatalogue". */
@Composable
fun MarketCatalogueRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: MarketCategoriesAndCompaniesViewModel = hiltViewModel()
    val state by viewModel.mutableUiState.collectAsState()
    // Loads once on entry; search results then come in through viewModel::search.
    LaunchedEffect(Unit) { viewModel.load() }
    MarketPage(
        stringResource(R.string.market_title), state.isLoading,
        ToolbarItem.Text(stringResource(R.string.market_cart)) { navigator.navigate("marketCart") },
        top = { SearchField(state.searchText, viewModel::search) },
    ) {
        // Any non-blank search text replaces the whole catalogue with the found offers; clearing
        // it, or typing only spaces, brings back the banners, categories, companies and orders
        // button.
        if (state.searchText.isNotBlank()) offerItems(state.found)
        else {
            // The carousel item is added only when there are banners, so an empty list leaves no
            // gap.
            if (state.banners.isNotEmpty()) item { bannersCarousel(state.banners, null) }
            item { Header(stringResource(R.string.market_categories)) }
            items(state.categories.entries.toList()) { (id, title) -> ListItem(title = title) { navigator.navigate("marketCategory", listOf(id, title)) } }
            item { Header(stringResource(R.string.market_companies)) }
            // A company is passed on by its id alone, the Number payload MarketCompanyRoute reads.
            items(state.companies) { ListItem(title = it.name) { navigator.navigate("marketCompany", it.id) } }
            item { TextActionButton(text = stringResource(R.string.market_orders)) { navigator.navigate("marketOrders") } }
        }
    }
}

/** Route "marketCategory": payload [id, title] (or the id). */
@Composable
fun MarketCategoryRoute(entry: NavBackStackEntry) {
    // The payload is either a [id, title] list or the bare id.
    val arg = LocalNavigator.current.argument(entry)
    // Takes the list's first element, or the argument itself when it is not a list, and leaves the
    // route empty unless the result is a Number. Example: [7, "Food"] gives 7; 7 gives 7; "7" or
    // an empty list returns at once.
    val id = ((arg as? List<*>)?.firstOrNull() ?: arg) as? Number ?: return
    val viewModel: MarketCatalogueViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    LaunchedEffect(Unit) {
        // The title is the list's second element, and a bare id gives "". openCategory runs before
        // load() in the same coroutine.
        viewModel.openCategory(id.toLong(), (arg as? List<*>)?.getOrNull(1) as? String ?: "")
        viewModel.load()
    }
    // The title is state.categoryTitle when it is non-null, else the name the loaded categories
    // map holds for the id, else empty.
    MarketPage(state.categoryTitle ?: state.categories[id.toLong()].orEmpty(), state.status == ConnectionStatus.LOADING) {
        offerItems(state.items)
    }
}

/** Route "marketCompany": payload the company id. */
@Composable
fun MarketCompanyRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Any payload that is not a Number leaves the route blank.
    val id = (navigator.argument(entry) as? Number)?.toLong() ?: return
    val viewModel: MarketOffersViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    val companies by viewModel.companies.collectAsState()
    LaunchedEffect(Unit) {
        // uiState is a MutableStateFlow, since update is called on it; defaultCompanyId is written
        // into it before load() starts.
        viewModel.uiState.update { it.copy(defaultCompanyId = id) }
        viewModel.load()
    }
    // The title is looked up by id in the loaded companies; until they arrive, or if the id is
    // absent, it is empty.
    MarketPage(
        companies.firstOrNull { it.id == id }?.name.orEmpty(), state.isLoading,
        ToolbarItem.Text(stringResource(R.string.market_cart)) { navigator.navigate("marketCompanyCart", id) },
    ) { offerItems(state.items) }
}

/** Route "marketCompanyCart": payload the company id (none: the first company of the cart). */
@Composable
fun MarketCompanyCartRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Null when the payload is missing or not numeric.
    val id = (navigator.argument(entry) as? Number)?.toLong()
    val viewModel: MarketCompanyCartViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) { viewModel.load() }
    // id ?: it.id makes the test true for every company when id is null, so the first company
    // wins. With id = 3 only company 3 matches, and if it is absent company stays null.
    val company = state.companies.firstOrNull { it.id == (id ?: it.id) }
    MarketPage(
        company?.title ?: stringResource(R.string.market_cart), state.isLoading,
        bottom = {
            if (company != null) {
                Text(stringResource(R.string.market_total, company.total), style = MaterialTheme.typography.textRegular)
                PrimaryButton(text = stringResource(R.string.market_make_order)) { navigator.navigate("marketMakeOrder", company.id) }
            }
        },
    ) {
        // The empty message waits for loading to end, so it does not show during the first load.
        if (company == null && !state.isLoading) item { Text(stringResource(R.string.market_cart_empty)) }
        // updateQuantity takes the new quantity first and the offer id second: a line at quantity
        // 2 sends 1 on minus and 3 on plus.
        items(company?.items.orEmpty()) { line ->
            ListItem(title = line.title, subtitle = stringResource(R.string.market_price, line.price), endContent = {
                Quantity(line.quantity, { viewModel.updateQuantity(line.quantity - 1, line.offerId) }) { viewModel.updateQuantity(line.quantity + 1, line.offerId) }
            })
        }
        // A view-model error is appended under the lines in the secondary text colour.
        state.error?.let { item { Text(it, color = AppTheme.colors.text.secondary) } }
    }
}

/** Route "marketCart". */
@Composable
fun MarketCartRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: MarketCartViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    LaunchedEffect(Unit) { viewModel.load() }
    MarketPage(stringResource(R.string.market_cart), state.isLoading) {
        // The empty text needs both no companies and no load in progress.
        if (state.companies.isEmpty() && !state.isLoading) item { Text(stringResource(R.string.market_cart_empty)) }
        // Rows come from state.items. A tap first selects the company in this view model, then
        // opens that company's cart by id.
        items(state.items) { company ->
            ListItem(title = company.title, subtitle = stringResource(R.string.market_total, company.total)) {
                viewModel.selectCompany(company.id)
                navigator.navigate("marketCompanyCart", company.id)
            }
        }
    }
}

/** Route "marketSearch". */
@Composable
fun MarketSearchRoute(entry: NavBackStackEntry) {
    // Same view model type as the catalogue, but no load is started here, so the list fills only
    // as the user types.
    val viewModel: MarketCategoriesAndCompaniesViewModel = hiltViewModel()
    val state by viewModel.mutableUiState.collectAsState()
    MarketPage(stringResource(R.string.market_search), false, top = { SearchField(state.searchText, viewModel::search) }) {
        offerItems(state.found)
    }
}

/** Route "marketMakeOrder": payload the company id; the order's payment link follows, and it can be cancelled. */
@Composable
fun MarketMakeOrderRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Null payload: the first cart company is used below.
    val id = (navigator.argument(entry) as? Number)?.toLong()
    val viewModel: MarketCompanyCartViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // The typed phone lives only in this composition, not in the view model, so it is lost when
    // the screen leaves.
    val phone = remember { mutableStateOf("") }
    LaunchedEffect(Unit) {
        // selectedCompanyId is written into the state before load() is started.
        viewModel.uiState.update { it.copy(selectedCompanyId = id) }
        viewModel.load()
    }
    // Once createOrder yields an order, the screen switches from the form to the order's summary.
    val order = state.order
    // The loader covers the page only while no order exists; once there is one, later loads leave
    // its text visible.
    MarketPage(stringResource(R.string.market_make_order), state.isLoading && order == null, bottom = {
        when {
            // Ordering stays disabled until the phone holds a non-blank character.
            order == null -> PrimaryButton(text = stringResource(R.string.market_order_button), enabled = phone.value.isNotBlank()) { viewModel.createOrder(phone.value) }
            // Only a "created" order can be cancelled; "paid" or "cancelled" leave the bottom
            // empty.
            order.status == "created" -> PrimaryButton(text = stringResource(R.string.market_order_cancel)) { viewModel.cancelOrder() }
        }
    }) {
        if (order == null) {
            // The company is chosen as in the company cart: a null id takes the first company.
            state.companies.firstOrNull { it.id == (id ?: it.id) }?.let { item { Text(stringResource(R.string.market_total, it.total)) } }
            item { AppTextField(value = phone.value, onValueChange = { phone.value = it }, hint = stringResource(R.string.market_make_order_phone_hint)) }
        } else {
            item { OrderText(order) }
            // The payment link is shown as text once the state holds it.
            state.paymentUrl?.let { item { Text(stringResource(R.string.market_payment_link, it)) } }
        }
        state.error?.let { item { Text(it, color = AppTheme.colors.text.secondary) } }
    }
}

/** Route "marketCompanyOffers": the offers, narrowed to a company by its chip (a second tap drops it). */
@Composable
fun MarketCompanyOffersRoute(entry: NavBackStackEntry) {
    val viewModel: MarketOffersViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    val arg = LocalNavigator.current.argument(entry)
    LaunchedEffect(Unit) {
        (arg as? Number)?.let { id -> viewModel.uiState.update { it.copy(defaultCompanyId = id.toLong()) } }
        viewModel.load()
    }
    MarketPage(stringResource(R.string.market_offers), state.isLoading, top = {
        Row(Modifier.padding(horizontal = 8.dp)) {
            // Each chip is a company; the one that is a SelectedCompanyChip is the active filter
            // and is drawn in the accent colour.
            state.offers.forEach { chip ->
                val selected = chip is SelectedCompanyChip
                TextActionButton(text = chip.name, color = if (selected) AppTheme.colors.accent.primary else AppTheme.colors.text.secondary) {
                    // A tap on the selected chip clears the filter, and a tap on another chip sets
                    // its companyId; both then reload the offers.
                    if (selected) viewModel.clearSelection() else viewModel.uiState.update { it.copy(selectedCompanyId = chip.companyId) }
                    viewModel.reload()
                }
            }
        }
    }) { offerItems(state.items) }
}

/** Route "marketOfferInfo": payload the offer id. */
@Composable
fun MarketOfferInfoRoute(entry: NavBackStackEntry) = OfferInfo(entry, inCart = true)

/** Route "marketDemoOfferInfo": an offer shown without the cart. */
@Composable
fun MarketDemoOfferInfoRoute(entry: NavBackStackEntry) = OfferInfo(entry, inCart = false)

/** Route "marketOrders". */
@Composable
fun MarketOrdersRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: MarketOrdersViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    LaunchedEffect(Unit) { viewModel.load() }
    MarketPage(stringResource(R.string.market_orders), state.isLoading) {
        // An order is opened by its number string, the payload MarketOrderInfoRoute reads.
        items(state.orders) { ListItem(title = it.number, subtitle = stringResource(R.string.market_total, it.total)) { navigator.navigate("marketOrderInfo", argument = it.number) } }
    }
}

/** Route "marketOrderInfo": payload the order number; paying opens the payment page. */
@Composable
fun MarketOrderInfoRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Any payload that is not a String leaves the route blank.
    val number = navigator.argument(entry) as? String ?: return
    val viewModel: MarketOrderInfoViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    LaunchedEffect(Unit) { viewModel.load(number) }
    // Read during composition, because stringResource is composable and cannot be called inside
    // the effect.
    val title = stringResource(R.string.market_pay)
    // The payment's page opens once its link comes, as the app's pay action does; "I paid" comes back and reads the order again.
    LaunchedEffect(state.paymentUrl) {
        // Keyed on paymentUrl: while it is null the effect does nothing.
        val url = state.paymentUrl ?: return@LaunchedEffect
        // The URL is cleared before the page opens, so the effect, rerun with null, does not open
        // the page a second time.
        viewModel.state.update { it.copy(paymentUrl = null) }
        // The return callback goes back and refreshes the order in viewModelScope. That scope
        // outlives this composition, so the refresh is not cancelled with this effect, which
        // restarts as soon as the key becomes null.
        navigator.launch(PaymentParams(PlainText(title), url, { navigator.back(); viewModel.viewModelScope.launch { viewModel.RefreshOrder() } }))
    }
    val order = state.order
    // The loader shows until either the order or an error has arrived.
    MarketPage(number, order == null && state.error == null, bottom = {
        if (order?.status == "created") {
            // Pay and cancel are offered only while the order is "created".
            PrimaryButton(text = stringResource(R.string.market_pay)) { viewModel.pay() }
            TextActionButton(text = stringResource(R.string.market_order_cancel)) { viewModel.cancel() }
        }
    }) {
        order?.let { item { OrderText(it) } }
        state.error?.let { item { Text(it, color = AppTheme.colors.text.secondary) } }
    }
}

/** An offer with its price and, with [inCart], its quantity in the cart. */
@Composable
private fun OfferInfo(entry: NavBackStackEntry, inCart: Boolean) {
    // Only a numeric offer id opens the screen; anything else leaves it blank.
    val id = (LocalNavigator.current.argument(entry) as? Number)?.toLong() ?: return
    val offers: MarketOffersViewModel = hiltViewModel()
    // Two view models: the offers give the offer itself, and the company cart gives its quantity.
    val cart: MarketCompanyCartViewModel = hiltViewModel()
    val offersState by offers.uiState.collectAsState()
    val cartState by cart.uiState.collectAsState()
    LaunchedEffect(Unit) {
        // Only the real offer screen loads the cart; the demo screen never touches it.
        if (inCart) cart.load()
        offers.load()
    }
    val offer = offersState.items.firstOrNull { it.id == id }
    MarketPage(offer?.title.orEmpty(), offersState.isLoading) {
        // Nothing is listed until the offer is found in the loaded offers.
        if (offer == null) return@MarketPage
        item { Text(stringResource(R.string.market_price, offer.price), style = MaterialTheme.typography.textRegular) }
        // The quantity control waits for the cart, so that a tap is not overwritten by its load.
        if (inCart && !cartState.isLoading) {
            // The quantity is searched across every company's lines, and an offer not in the cart
            // counts as 0.
            val quantity = cartState.companies.flatMap { it.items }.firstOrNull { it.offerId == id }?.quantity ?: 0
            item {
                // At 0 an add button sets quantity 1; otherwise − and + step it by one, so 2
                // becomes 1 or 3.
                if (quantity == 0) PrimaryButton(text = stringResource(R.string.market_add_to_cart)) { cart.updateQuantity(1, id) }
                else Quantity(quantity, { cart.updateQuantity(quantity - 1, id) }) { cart.updateQuantity(quantity + 1, id) }
            }
        }
    }
}

/**
 * Declared as a LazyListScope extension so each screen can append offer rows. The navigator is
 * read inside the item lambda because that lambda is composable and the scope itself is not.
 */
private fun LazyListScope.offerItems(offers: List<MarketOffer>) = items(offers) { offer ->
    val navigator = LocalNavigator.current
    // A tap opens the offer by its id.
    ListItem(title = offer.title, subtitle = stringResource(R.string.market_price, offer.price)) { navigator.navigate("marketOfferInfo", offer.id) }
}

@Composable
private fun OrderText(order: MarketOrder) {
    // Any status other than "paid" or "cancelled" is shown as created.
    val status = when (order.status) {
        "paid" -> R.string.market_order_paid
        "cancelled" -> R.string.market_order_cancelled
        else -> R.string.market_order_created
    }
    Text(stringResource(R.string.market_order_info, order.number, order.total, stringResource(status)), style = MaterialTheme.typography.textRegular)
}

/**
 * A − count + row that only reports taps; the callers work out the new quantity.
 */
@Composable
private fun Quantity(quantity: Int, onMinus: () -> Unit, onPlus: () -> Unit) = Row(verticalAlignment = Alignment.CenterVertically) {
    TextActionButton(text = "−", onClick = onMinus)
    Text(quantity.toString())
    TextActionButton(text = "+", onClick = onPlus)
}

/**
 * The shared search input, padded to line up with the list's content.
 */
@Composable
private fun SearchField(text: String, onChange: (String) -> Unit) =
    AppTextField(Modifier.padding(horizontal = 16.dp), value = text, onValueChange = onChange, hint = stringResource(R.string.market_search_hint))

@Composable
private fun Header(text: String) = Text(text, Modifier.padding(top = 8.dp), color = AppTheme.colors.text.secondary)

/** A market screen: the toolbar with back, [top] above the list, the list, [bottom] under it, a loader over all. */
@Composable
private fun MarketPage(
    title: String,
    loading: Boolean,
    end: ToolbarItem = ToolbarItem.None,
    top: @Composable () -> Unit = {},
    bottom: @Composable ColumnScope.() -> Unit = {},
    content: LazyListScope.() -> Unit,
) {
    val navigator = LocalNavigator.current
    Box(Modifier.fillMaxSize().background(AppTheme.colors.background.screen)) {
        Column(Modifier.fillMaxSize()) {
            // Every page has a back item that calls navigator.back().
            Toolbar(ToolbarItem.Back { navigator.back() }, ToolbarCenter.Title(title), end)
            top()
            // weight(1f) gives the list the height left between the top slot and the bottom
            // column, so the bottom buttons stay pinned under a long list.
            LazyColumn(Modifier.weight(1f).fillMaxWidth(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), content = content)
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), content = bottom)
        }
        // Drawn after the column inside the Box, so the loader covers the whole page, toolbar
        // included.
        if (loading) FullScreenLoader()
    }
}
