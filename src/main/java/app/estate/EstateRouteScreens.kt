/*
 * Draws the property screens that EstateRoute hands to navigation. Each route reads its payload
 * through LocalNavigator.argument, gets a Hilt view model, collects its state and starts loading
 * in a LaunchedEffect. Screens pass data forward with navigate(route, payload): the map and the
 * showcase open complexInfo with a complex's id; complexInfo opens estateObjects and
 * tourAndReserveForm; object rows open estateObjectInfo. A payload of the wrong type falls back to
 * 0L, an empty list or the tour kind instead of failing. Most screens sit inside EstateScreen,
 * whose toolbar goes back. preMain draws its own column and leaves through showHome.
 */
package app.estate

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.ViewModelStoreOwner
import app.booking.ui.ApartmentSelectorToolbar
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import app.navigation.showHome
import estate.EstateObject
import events.HandleEvents
import kotlinx.coroutines.launch
import navigation.LocalNavigator
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.preMainScreen.complexes.complexInfo.viewModel.ComplexInfoViewModel
import ru.evdalio.ujin20.feature.preMainScreen.developer.viewModel.DeveloperViewModel
import ru.evdalio.ujin20.feature.preMainScreen.estateObjects.estateObjectInfo.viewModel.EstateObjectInfoViewModel
import ru.evdalio.ujin20.feature.preMainScreen.estateObjects.viewModel.EstateObjectsViewModel
import ru.evdalio.ujin20.feature.preMainScreen.favorites.viewModel.FavoritesEstateObjectsViewModel
import ru.evdalio.ujin20.feature.preMainScreen.main.viewModel.PreMainScreenViewModel
import ru.evdalio.ujin20.feature.preMainScreen.map.viewModel.MapViewModel
import ru.evdalio.ujin20.feature.preMainScreen.tour.viewModel.TourViewModel
import ru.evdalio.uikit.components.ButtonState
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.Loader
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.theme.AppTheme
import states.EmptyStateText
import status.ConnectionStatus
import textfields.AppTextField

/** A screen of the property routes: the toolbar with [title] and back, then [content]. */
@Composable
internal fun EstateScreen(title: String, content: @Composable ColumnScope.() -> Unit) {
    // The navigator is read here rather than inside the toolbar's click lambda, because a
    // CompositionLocal can only be read during composition.
    val navigator = LocalNavigator.current
    Column(Modifier.fillMaxSize().background(AppTheme.colors.background.primary).statusBarsPadding()) {
        ScreenToolbar(title) { navigator.back() }
        // The inner column fills the space below the toolbar and runs the caller's content in its
        // ColumnScope. Screens can therefore use weight(1f) to push their buttons to the bottom.
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), content = content)
    }
}

/**
 * Primary-coloured text for the detail lines of the screens below.
 */
@Composable
private fun Body(text: String) = Text(text, color = AppTheme.colors.text.primary)

/** Opens the dialer with [phone] filled in (no call permission is needed). */
private fun android.content.Context.dial(phone: String) = startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))

/**
 * A list row for one object. Its subtitle is the estate_object_line format, filled in order with
 * rooms, area, floor and price. A tap opens estateObjectInfo with the object's id as the payload.
 */
@Composable
private fun ObjectRow(o: EstateObject) {
    val navigator = LocalNavigator.current
    ListItem(title = o.title, subtitle = stringResource(R.string.estate_object_line, o.rooms, o.area, o.floor, o.price)) {
        navigator.navigate("estateObjectInfo", o.id)
    }
}

/** Route "preMainMap": the complexes as the map's points; the one picked shows its address and opens. */
@Composable
fun PreMainMapRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // The activity's, which the selector toolbar over the list shares.
    val viewModel: MapViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner)
    // The by delegate recomposes the screen each time the view model publishes a new state.
    val state by viewModel.state.collectAsState()
    HandleEvents(viewModel)
    // Keyed on Unit, load runs once each time the screen enters composition, not on every
    // recomposition. The view model belongs to the activity, so a return to this screen calls load
    // again on a view model that may already hold items.
    LaunchedEffect(Unit) { viewModel.load() }
    EstateScreen(stringResource(R.string.estate_map)) {
        // The selector toolbar gets a fixed height from toolbar_apartment_selector_height, so it
        // keeps its size whatever the list below does.
        Box(Modifier.fillMaxWidth().height(dimensionResource(R.dimen.toolbar_apartment_selector_height))) { ApartmentSelectorToolbar() }
        // weight(1f) lets the list fill the space between the selector and the open button.
        LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Rows are keyed by id so that each keeps its identity when the list changes. Two
            // points with the same id make LazyColumn throw.
            items(state.items, key = { it.id }) { point ->
                ListItem(title = point.title, subtitle = point.address.takeIf { point == state.selectedPoint }) { viewModel.select(point) }
            }
        }
        // When no point is selected, no button is drawn and the list takes the whole height left.
        state.selectedPoint?.let { point -> PrimaryButton(text = stringResource(R.string.estate_open)) { navigator.navigate("complexInfo", point.id) } }
    }
}

/** Route "complexInfo": one complex (payload: its id), its flats, a tour and a call to the sales office. */
@Composable
fun ComplexInfoRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val context = LocalContext.current
    // A missing or non-Long payload becomes 0L, and init still receives that value.
    val id = navigator.argument(entry) as? Long ?: 0L
    val viewModel: ComplexInfoViewModel = hiltViewModel()
    // Reading .value during composition means the screen recomposes whenever the state changes.
    val info = viewModel.state.collectAsState().value.info
    HandleEvents(viewModel)
    // Keyed by id, so init runs again if this entry ever shows a different complex's id.
    LaunchedEffect(id) { viewModel.init(id) }
    EstateScreen(info?.title.orEmpty()) {
        // Until info arrives, only the loader is drawn. The content lambda returns Unit, so
        // returning Loader's call draws it and ends the lambda there.
        if (info == null) return@EstateScreen Loader()
        // Only the text scrolls. The weighted column keeps the call, tour and flats buttons fixed
        // at the bottom.
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Body(info.address)
            Body(info.description)
            Body(stringResource(R.string.estate_complex_progress, info.buildProgress, info.dateEnd))
        }
        TextButton(onClick = { context.dial(info.phone) }) { Text(stringResource(R.string.estate_call)) }
        // The payload is positional: title, the kind "tour", the complex's id, and null for the
        // object. TourAndReserveFormRoute reads it back by index.
        TextButton(onClick = { navigator.navigate("tourAndReserveForm", listOf(info.title, "tour", info.id, null)) }) { Text(stringResource(R.string.estate_tour)) }
        PrimaryButton(text = stringResource(R.string.estate_flats)) { navigator.navigate("estateObjects", info.id) }
    }
}

/** Route "estateObjects": the objects on sale in the complex handed on (its id). */
@Composable
fun EstateObjectsRoute(entry: NavBackStackEntry) {
    // A missing payload gives 0L, and load still runs with it.
    val complexId = LocalNavigator.current.argument(entry) as? Long ?: 0L
    val viewModel: EstateObjectsViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    HandleEvents(viewModel)
    LaunchedEffect(complexId) { viewModel.load(complexId) }
    EstateScreen(stringResource(R.string.estate_flats)) {
        // The loading check comes first, so an empty list shows the loader while loading and the
        // empty text only afterwards.
        when {
            state.isLoading -> Loader()
            state.objects.isEmpty() -> EmptyStateText(stringResource(R.string.estate_nothing_found))
            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) { items(state.objects, key = { it.id }) { ObjectRow(it) } }
        }
    }
}

/** Route "favoritesEstateObjects": the objects the user keeps among the favourites. */
@Composable
fun FavoritesEstateObjectsRoute(entry: NavBackStackEntry) {
    val viewModel: FavoritesEstateObjectsViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    HandleEvents(viewModel)
    // Keyed on Unit, the favourites load once each time the screen enters composition.
    LaunchedEffect(Unit) { viewModel.load() }
    EstateScreen(stringResource(R.string.estate_favorites)) {
        when {
            state.isLoading -> Loader()
            // Rows reuse ObjectRow, so a favourite opens the same estateObjectInfo screen with its
            // id.
            state.items.isEmpty() -> EmptyStateText(stringResource(R.string.estate_no_favorites))
            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) { items(state.items, key = { it.id }) { ObjectRow(it) } }
        }
    }
}

/** Route "estateObjectInfo": one object (payload: its id); kept among the favourites, reserved, or its sales office called. */
@Composable
fun EstateObjectInfoRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val context = LocalContext.current
    val id = navigator.argument(entry) as? Long ?: 0L
    val viewModel: EstateObjectInfoViewModel = hiltViewModel()
    val details by viewModel.state.collectAsState()
    HandleEvents(viewModel)
    LaunchedEffect(id) { viewModel.load(id) }
    // A property with a delegate cannot be smart-cast, so it is copied to the local d, which the
    // null check below can narrow.
    val d = details
    // The title stays empty until the details arrive.
    EstateScreen(d?.`object`?.title.orEmpty()) {
        if (d == null) return@EstateScreen Loader()
        val o = d.`object`
        Body(d.complex.title + ", " + d.complex.address)
        Body(stringResource(R.string.estate_object_line, o.rooms, o.area, o.floor, o.price))
        // An empty weighted column acts as a spacer and pushes the buttons to the bottom.
        Column(Modifier.weight(1f)) {}
        Row {
            TextButton(onClick = { viewModel.toggleFavorite() }) {
                // The label follows the favourite flag in the state, so it switches only once the
                // view model publishes the toggled value.
                Text(stringResource(if (d.favorite) R.string.estate_favorite_remove else R.string.estate_favorite_add))
            }
            TextButton(onClick = {
                // The call is reported without waiting, so the dialer opens at once.
                viewModel.viewModelScope.launch { viewModel.sendCallEvent() }
                context.dial(d.complex.phone)
            }) { Text(stringResource(R.string.estate_call)) }
        }
        // The reservation payload is the object's title, "reserve", the object's complexId and the
        // object's id, in the order the form reads them.
        PrimaryButton(text = stringResource(R.string.estate_reserve)) {
            navigator.navigate("tourAndReserveForm", listOf(o.title, "reserve", o.complexId, o.id))
        }
    }
}

/** Route "developerInfo": the developer and how to reach them. */
@Composable
fun DeveloperInfoRoute(entry: NavBackStackEntry) {
    val context = LocalContext.current
    val viewModel: DeveloperViewModel = hiltViewModel()
    val developer by viewModel.state.collectAsState()
    HandleEvents(viewModel)
    LaunchedEffect(Unit) { viewModel.load() }
    // While developer is null, the title falls back to the estate_developer string.
    EstateScreen(developer?.name ?: stringResource(R.string.estate_developer)) {
        // The Elvis return leaves only the loader until the data arrives and gives a non-null d
        // for the lines below.
        val d = developer ?: return@EstateScreen Loader()
        Body(d.description)
        // An empty site or phone is left out, rather than drawn as a blank line or as a dial
        // button with no number.
        if (d.site.isNotEmpty()) Body(d.site)
        if (d.phone.isNotEmpty()) TextButton(onClick = { context.dial(d.phone) }) { Text(stringResource(R.string.estate_call)) }
    }
}

/** Route "preNews": the news feed, before the home. */
@Composable
fun PreNewsRoute(entry: NavBackStackEntry) = news.NewsListRoute(entry)

/**
 * Route "tourAndReserveForm": a tour of a complex or the reservation of an object; payload: the title, the kind
 * ("tour" or "reserve"), the complex's id and the object's id (null for a tour).
 */
@Composable
fun TourAndReserveFormRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // A payload that is not a List becomes an empty list. getOrNull then returns null at every
    // index, and the fallbacks apply: the tour kind, an empty title, complex id 0L and a null
    // object id.
    val args = navigator.argument(entry) as? List<*> ?: emptyList<Any?>()
    // Any kind other than "reserve" gets the tour title, but send receives the kind exactly as
    // read.
    val kind = args.getOrNull(1) as? String ?: "tour"
    val viewModel: TourViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    HandleEvents(viewModel)
    EstateScreen(stringResource(if (kind == "reserve") R.string.estate_reserve else R.string.estate_tour)) {
        Body(args.getOrNull(0) as? String ?: "")
        // After a successful send, the form gives way to a confirmation and a done button that
        // goes back. The early return hides the fields and the send button.
        if (state.send == ConnectionStatus.SUCCESS) {
            Body(stringResource(R.string.estate_request_sent))
            return@EstateScreen PrimaryButton(text = stringResource(R.string.smart_home_add_device_done)) { navigator.back() }
        }
        // Each field passes both values to edit and takes the other one from the current state, so
        // the view model always receives the full name and phone pair.
        AppTextField(value = state.name, onValueChange = { viewModel.edit(it, state.phone) }, title = stringResource(R.string.estate_first_name))
        AppTextField(value = state.phone, onValueChange = { viewModel.edit(state.name, it) }, title = stringResource(R.string.estate_phone))
        Column(Modifier.weight(1f)) {}
        // DEFAULT enables sending and LOADING shows progress. Any other status disables the
        // button. SUCCESS never gets here because of the early return above.
        PrimaryButton(
            text = stringResource(R.string.estate_send_request),
            state = when (state.send) { ConnectionStatus.DEFAULT -> ButtonState.DEFAULT; ConnectionStatus.LOADING -> ButtonState.LOADING; else -> ButtonState.DISABLED },
        ) { viewModel.send(kind, args.getOrNull(2) as? Long ?: 0L, args.getOrNull(3) as? Long) }
    }
}

/**
 * Route "preMain": the developer's showcase the start opens once the user is in: the complexes on sale, the
 * map, the favourites, the developer and the news; "continue" goes on to the home.
 */
@Composable
fun PreMainRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: PreMainScreenViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    HandleEvents(viewModel)
    // loadObjects runs once each time the showcase enters composition.
    LaunchedEffect(Unit) { viewModel.loadObjects() }
    Column(Modifier.fillMaxSize().background(AppTheme.colors.background.primary).statusBarsPadding().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.estate_showcase), color = AppTheme.colors.text.primary)
        Row {
            // Each pair holds a route name and a label id. A tap navigates without a payload.
            listOf("preMainMap" to R.string.estate_map, "favoritesEstateObjects" to R.string.estate_favorites,
                "developerInfo" to R.string.estate_developer, "preNews" to R.string.estate_news).forEach { (route, text) ->
                TextButton(onClick = { navigator.navigate(route) }) { Text(stringResource(text)) }
            }
        }
        when {
            // While loading, the loader takes the list's place. The continue button below is drawn
            // in either case, so the user can move on before loading ends.
            state.isLoading -> Loader()
            else -> LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Complex rows open complexInfo with the complex's id, as the map's open button
                // does.
                items(state.complexes, key = { it.id }) { c -> ListItem(title = c.title, subtitle = c.address) { navigator.navigate("complexInfo", c.id) } }
            }
        }
        // showHome leaves the showcase for the home.
        PrimaryButton(text = stringResource(R.string.estate_continue)) { navigator.showHome() }
    }
}
