/*
 * Draws the five screens of the staff and goods pass flow: the list of passes, the order form, a
 * picker for the action type or building, a phone-book picker and one pass's details. The list and
 * details screens load through a repository that stuffRepository builds from the current session.
 * The form's state lives in StuffPassesCreateViewModel. The picker and phone-book routes reach
 * that same view model through the previous back-stack entry, write into its uiState, call
 * validate and go back. Once the view model reports a createdId, the form hands over to the
 * details route for that id.
 */
package app.stuffpasses

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.pass.PassScreen
import app.R
import app.brinovan.StuffPassesRepository
import app.result.StuffPassesExceptionError
import app.result.StuffPassesFailure
import app.result.StuffPassesResult
import app.result.StuffPassesSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.LocalNavigator
import ru.evdalio.stuffPasses.presentation.stuffPassesCreate.viewmodel.StuffPassesCreateViewModel
import ru.evdalio.stuffPasses.presentation.stuffPassesCreate.viewmodel.StuffPassesPhoneContactsViewModel
import ru.evdalio.stuffPasses.presentation.stuffPassesDetails.viewmodel.StuffPassesDetailsViewModel
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.uikit.components.FullScreenLoader
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.theme.AppTheme
import session.UserSession
import textfields.AppTextField

/** Route "stuffPassesMain": the user's staff and goods passes; a tap opens one, the button orders a new one. */
@Composable
fun StuffPassesMainRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Built once for this screen and reused on recomposition, since stuffRepository remembers it.
    val repository = stuffRepository()
    // The state starts as null, so the loader shows first. The producer has no keys, so it runs
    // once while the screen stays in composition, and its result replaces the null.
    val passes by produceState<StuffPassesResult?>(null) { value = repository.loadPasses() }
    PassScreen(stringResource(R.string.stuff_passes_title)) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            // The delegated property is copied into r, because Kotlin cannot smart-cast a
            // delegated property inside the branches.
            when (val r = passes) {
                null -> FullScreenLoader()
                is StuffPassesSuccess -> LazyColumn(Modifier.fillMaxSize()) {
                    // The subtitle joins only the non-null parts: status "Active", a null start
                    // and finish "18:00" give "Active · 18:00".
                    items(r.stuffPasses) { p ->
                        ListItem(title = p.title.orEmpty(), subtitle = listOfNotNull(p.status, p.startTime, p.finishTime).joinToString(" · "),
                            onClick = { navigator.navigate("stuffPassesDetails", p.id) })
                    }
                }
                is StuffPassesFailure -> Text(r.message, Modifier.padding(16.dp), color = AppTheme.colors.status.error)
                is StuffPassesExceptionError -> Text(r.exception.message.orEmpty(), Modifier.padding(16.dp), color = AppTheme.colors.status.error)
            }
            // The Box aligns it to BottomCenter. It is drawn after the list, so it sits on top of
            // the list's lower edge.
            PrimaryButton(Modifier.padding(16.dp), stringResource(R.string.stuff_passes_create)) { navigator.navigate("stuffPassesCreate") }
        }
    }
}

/** Route "stuffPassesCreate": who, what (the action), where (the building) and when; sent when complete. */
@Composable
fun StuffPassesCreateRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val vm = hiltViewModel<StuffPassesCreateViewModel>()
    val s by vm.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    // Keyed on createdId, so the effect runs again whenever the id changes. Nothing happens while
    // it is null. The first non-null id opens that pass's details, with replace set.
    LaunchedEffect(s.createdId) { s.createdId?.let { navigator.navigate("stuffPassesDetails", it, replace = true) } }
    // Every field change goes through here. The new state is written first, so validate sees the
    // new value and isValid follows each keystroke.
    fun edit(change: (ru.evdalio.stuffPasses.presentation.stuffPassesCreate.viewmodel.StuffPassesCreateState) -> ru.evdalio.stuffPasses.presentation.stuffPassesCreate.viewmodel.StuffPassesCreateState) {
        vm.uiState.value = change(vm.uiState.value); vm.validate()
    }
    // Shown as the subtitle while the action type or the building is not chosen yet.
    val none = stringResource(R.string.guest_passes_create_not_selected_placeholder)
    PassScreen(stringResource(R.string.stuff_passes_create)) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            AppTextField(value = s.fullName, label = stringResource(R.string.stuff_passes_full_name), onValueChange = { v -> edit { it.copy(fullName = v) } })
            AppTextField(Modifier.padding(top = 8.dp), value = s.phoneNumber, label = stringResource(R.string.stuff_passes_phone), onValueChange = { v -> edit { it.copy(phoneNumber = v) } })
            // The phone-book route fills the name and phone on this same view model, then comes
            // back.
            ListItem(title = stringResource(R.string.guest_passes_create_guest_data_phonebook_hint), onClick = { navigator.navigate("stuffPassesPhoneContacts") })
            // An id shows as "№" plus the number, so actionTypeId 7 reads "№7". The argument
            // "action" tells the picker which list to load.
            ListItem(title = stringResource(R.string.stuff_passes_action), subtitle = s.actionTypeId?.let { "№$it" } ?: none, onClick = { navigator.navigate("stuffPassesSelectItem", argument = "action") })
            ListItem(title = stringResource(R.string.stuff_passes_building), subtitle = s.buildingId?.let { "№$it" } ?: none, onClick = { navigator.navigate("stuffPassesSelectItem", argument = "building") })
            // The start and finish times are kept as the strings typed. The hint only shows the
            // expected shape.
            AppTextField(Modifier.padding(top = 8.dp), value = s.startTime, label = stringResource(R.string.stuff_passes_start), hint = "2026-12-17 09:00", onValueChange = { v -> edit { it.copy(startTime = v) } })
            AppTextField(Modifier.padding(top = 8.dp), value = s.finishTime, label = stringResource(R.string.stuff_passes_finish), hint = "2026-12-17 18:00", onValueChange = { v -> edit { it.copy(finishTime = v) } })
            s.error?.let { Text(it, Modifier.padding(top = 8.dp), color = AppTheme.colors.status.error) }
            // The button can only be tapped while isValid holds. create runs on the main
            // dispatcher in this composition's scope, which is cancelled if the form leaves
            // composition.
            PrimaryButton(Modifier.padding(top = 16.dp), stringResource(R.string.stuff_passes_send), isLoading = s.isLoading, enabled = s.isValid) { scope.launch(Dispatchers.Main) { vm.create() } }
        }
    }
}

/** Route "stuffPassesSelectItem": the action types ("action") or the buildings ("building") of the form; a tap picks one. */
@Composable
fun StuffPassesSelectItemRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Any other argument, null included, means the action types.
    val building = navigator.argument(entry) == "building"
    val repository = stuffRepository()
    // When the picker was opened from the form, the view model is scoped to the form's back-stack
    // entry, so it is the form's own instance. With no previous entry, form is null and a tap only
    // goes back.
    val form = navigator.navController.previousBackStackEntry?.let { hiltViewModel<StuffPassesCreateViewModel>(it) }
    val rows by produceState<List<Pair<Long, String>>?>(null) {
        // If either fetch fails, the list becomes empty. If the data has no list, it also becomes
        // empty. An item with a null title shows "".
        value = runCatching {
            if (building) repository.api.fetchBuildings().data?.buildings.orEmpty().map { it.id to it.title.orEmpty() }
            else repository.api.fetchActionTypes().data?.stuffActionTypeList.orEmpty().map { it.id to it.title.orEmpty() }
        }.getOrDefault(emptyList())
    }
    PassScreen(stringResource(if (building) R.string.stuff_passes_building else R.string.stuff_passes_action)) {
        // A null list means it is still loading. An empty list draws no rows and no loader.
        rows?.let { list ->
            LazyColumn {
                items(list) { (id, title) ->
                    ListItem(title = title, onClick = {
                        form?.let { f -> f.uiState.value = f.uiState.value.let { if (building) it.copy(buildingId = id) else it.copy(actionTypeId = id) }; f.validate() }
                        navigator.back()
                    })
                }
            }
        } ?: FullScreenLoader()
    }
}

/** Route "stuffPassesPhoneContacts": the phone book; a tap fills the form's name and phone. */
@Composable
fun StuffPassesPhoneContactsRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val resolver = LocalContext.current.contentResolver
    // The viewModel factory lambda only runs when no instance exists yet for this entry, so the
    // resolver and navigator are those of the first composition.
    val vm = viewModel { StuffPassesPhoneContactsViewModel(resolver, navigator) }
    val contacts by vm.contactsLoader.contacts.collectAsState()
    val form = navigator.navController.previousBackStackEntry?.let { hiltViewModel<StuffPassesCreateViewModel>(it) }
    // Reloads the phone book each time the route enters composition.
    LaunchedEffect(Unit) { vm.contactsLoader.reload() }
    PassScreen(stringResource(R.string.guest_passes_create_guest_data_phonebook_hint)) {
        LazyColumn {
            items(contacts) { c ->
                ListItem(title = c.fullName, subtitle = c.phoneNumber, onClick = {
                    form?.let { f -> f.uiState.value = f.uiState.value.copy(fullName = c.fullName, phoneNumber = c.phoneNumber); f.validate() }
                    navigator.back()
                })
            }
        }
    }
}

/** Route "stuffPassesDetails": one pass (its id is the payload) as label and value rows. */
@Composable
fun StuffPassesDetailsRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Anything other than a Long payload gives id 0.
    val id = navigator.argument(entry) as? Long ?: 0L
    val repository = stuffRepository()
    // The key makes one view model per pass: id 42 uses "stuffPass42", so opening another pass
    // does not reuse this one's state.
    val vm = viewModel(key = "stuffPass$id") { StuffPassesDetailsViewModel(repository, id) }
    val s by vm.uiState.collectAsState()
    LaunchedEffect(id) { vm.detailsLoader.reload() }
    PassScreen(stringResource(R.string.stuff_passes_title)) {
        // While loading, only the loader shows. Otherwise the error, if any, comes as the first
        // row, followed by the items.
        if (s.isLoading) FullScreenLoader() else LazyColumn {
            s.error?.let { item { Text(it, Modifier.padding(16.dp), color = AppTheme.colors.status.error) } }
            // Each row shows the value as its title and the label beneath. A null content shows
            // "".
            items(s.items) { ListItem(title = it.content?.value.orEmpty(), subtitle = it.label) }
        }
    }
}

/**
 * remember has no keys, so the repository is built once per call site and keeps the session that
 * was read at that moment.
 */
@Composable
private fun stuffRepository(): StuffPassesRepository {
    // The cast requires the application to be MainApplication.
    val app = LocalContext.current.applicationContext as MainApplication
    return remember { StuffPassesRepository(app.singletonComponent.sessions.session() ?: UserSession("", "", 0, "")) }
}

