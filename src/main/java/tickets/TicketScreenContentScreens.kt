/*
 * Composable screens for the ticket routes. Each reads LocalNavigator to go back or to navigate by
 * route name with a payload, gets its view model through Hilt, and redraws from that view model's
 * state flow. Screens pass data to each other through those payloads. The new-ticket form and the
 * attach-files screen also share a TicketCreateViewModel held at Activity scope. Loading effects
 * are keyed, so they rerun only when their key changes, such as the ticket id or the search query.
 */
package tickets

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.paging.compose.collectAsLazyPagingItems
import api.requests.Ticket
import app.screens2.ComposeScreens
import app.tickets.AttachFilesTask
import app.tickets.searchTickets
import kotlinx.coroutines.launch
import navigation.LocalNavigator
import ru.evdalio.uikit.components.LoadingIndicator
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.effects.ViewModelErrorEffect
import ru.evdalio.uikit.theme.appPalette
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketCreateViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketInfoViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketOnVerificationCreateViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketsListViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.state.TicketCreateState
import states.EmptyStateText
import textfields.AppTextField
import ticketbar.TicketsTopBar
import uistate.TicketAttachment
import ujin.ui.screens.TicketsList

/** Route "ticketList": the user's tickets once the company and the profile allow them. */
@Composable
fun TicketListRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: TicketsListViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // Keyed on Unit, so loadTickets runs once when the route enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadTickets() }
    Column(Modifier.fillMaxSize()) {
        TicketsTopBar(state.isAvailable, onSearchClick = { viewModel.onSearchClick() }, onCreateClick = { viewModel.onCreateClick(navigator) })
        // Loading wins over everything else. A hidden list shows the unavailable text. Otherwise
        // the paged tickets are drawn, and a null tickets flow is passed on as null.
        when {
            state.isLoading -> LoadingIndicator()
            state.isListHidden -> EmptyStateText(stringResource(R.string.tickets_unavailable))
            else -> TicketsList(state.tickets?.collectAsLazyPagingItems(), TicketsListType.ALL, onClick = { navigator.navigate("ticketInfo", listOf(it.id)) })
        }
    }
}

/** Route "ticketNew": the ticket's text and files (from "ticketAttachFiles"), then send and open it. */
@Composable
fun TicketNewRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Activity-scoped: the attach-files screen puts the uploaded files on this same form.
    val viewModel: TicketCreateViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner)
    // A new form starts with no files; coming back to it from the attach-files screen keeps them.
    rememberSaveable { viewModel.state.value = TicketCreateState(null, emptyMap()); true }
    val state by viewModel.state.collectAsState()
    // The typed text survives recreation through rememberSaveable. sending is only remembered, so
    // it resets to false when the screen is recreated.
    var text by rememberSaveable { mutableStateOf("") }
    var sending by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(stringResource(R.string.ticket_new_title)) { navigator.back() }
        Column(Modifier.padding(16.dp)) {
            AppTextField(value = text, onValueChange = { text = it }, hint = stringResource(R.string.ticket_text_hint))
            // Counts files across all fields: each value's size is summed, so entries of 2 and 1
            // items give 3.
            Text(stringResource(R.string.ticket_files_count, state.attachments.values.sumOf { it.size }), Modifier.padding(vertical = 8.dp))
            PrimaryButton(Modifier.fillMaxWidth(), text = stringResource(R.string.ticket_button_add_file)) {
                // selectField runs before navigating so the shared form knows which field the
                // attach-files screen fills. The current text and that field's files go along as
                // the payload.
                viewModel.selectField(FILES_FIELD)
                navigator.navigate("ticketAttachFiles", listOf(text, state.attachments[FILES_FIELD].orEmpty()))
            }
            PrimaryButton(Modifier.fillMaxWidth().padding(top = 8.dp), text = stringResource(R.string.money_send), isLoading = sending, enabled = text.isNotBlank()) {
                // Set before launching, so the button shows its loading state at once.
                sending = true
                // Runs in the view model's scope, so the request outlives this screen's
                // composition. On success, the created ticket's screen replaces this form in the
                // back stack. sending is reset once send returns, whatever the result.
                viewModel.viewModelScope.launch {
                    if (viewModel.send(text)) navigator.navigate("ticketInfo", listOf(viewModel.ticketId), replace = true)
                    sending = false
                }
            }
        }
    }
}

/** Route "searchTickets": the tickets whose text holds the query, searched from three characters. */
@Composable
fun SearchTicketsRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: TicketsListViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    var query by rememberSaveable { mutableStateOf("") }
    // Keyed on the raw query, so each keystroke cancels the previous effect and starts a new one.
    // A query shorter than three characters after trimming does nothing; for example, " ab " trims
    // to 2 characters and is skipped.
    LaunchedEffect(query) {
        if (query.trim().length >= SEARCH_MIN_LENGTH) searchTickets(viewModel, query.trim(), viewModel.isChatLinked)
    }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(stringResource(R.string.tickets_list_search)) { navigator.back() }
        AppTextField(Modifier.padding(16.dp), value = query, onValueChange = { query = it }, hint = stringResource(R.string.tickets_search_hint))
        // The same trimmed-length check hides the list, so results stay hidden while the query is
        // below three characters.
        if (query.trim().length >= SEARCH_MIN_LENGTH) {
            TicketsList(state.tickets?.collectAsLazyPagingItems(), TicketsListType.SEARCH, onClick = { navigator.navigate("ticketInfo", listOf(it.id)) })
        }
    }
}

/** Route "ticketInfo": one ticket (opened on the backend as it loads); payload listOf(id, number, parentId). */
@Composable
fun TicketInfoRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // The payload must be a list whose first item is a number. A missing list or a non-number
    // first item falls back to -1, which is still passed to load.
    val id = ((navigator.argument(entry) as? List<*>)?.firstOrNull() as? Number)?.toLong() ?: -1L
    val viewModel: TicketInfoViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // Keyed on id, so the ticket reloads only when this entry shows a different id.
    LaunchedEffect(id) { viewModel.load(id) }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(stringResource(R.string.ticket_info_title, id)) { navigator.back() }
        val ticket = state.ticket
        when {
            state.isLoading -> LoadingIndicator()
            // Once loading ends, a null ticket shows the not-found text.
            ticket == null -> EmptyStateText(stringResource(R.string.ticket_not_found))
            else -> Column(Modifier.padding(16.dp)) {
                Text(ticket.text, color = appPalette().text.primary)
                Text(ticket.status, color = appPalette().text.secondary)
                if (ticket.isRead) Text(stringResource(R.string.ticket_read), color = appPalette().text.secondary)
                if (ticket.files.isNotEmpty()) {
                    Text(
                        stringResource(R.string.ticket_files_count, ticket.files.size),
                        Modifier.clickable { navigator.navigate("customTicketAttachedFiles", ticket.files) }.padding(vertical = 8.dp),
                        color = appPalette().accent.primary,
                    )
                }
            }
        }
    }
}

/** Route "newTicketOnVerification": an answer with photos or files, uploaded through the chat module and sent. */
@Composable
fun NewTicketOnVerificationRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val context = LocalContext.current
    val viewModel: TicketOnVerificationCreateViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    ViewModelErrorEffect(viewModel)
    // AttachFilesTask is launched with the current attachments plus the new one, so it gets the
    // whole list rather than only the addition.
    fun attach(uri: Uri, name: String) {
        viewModel.viewModelScope.launch(block = AttachFilesTask(viewModel, viewModel.uiState.value.attachments + TicketAttachment(uri, name), null))
    }
    // The camera writes to a URI created before launch, and its callback only receives a success
    // flag. Keeping the URI in rememberSaveable lets the callback find it even if the screen was
    // recreated while the camera was open.
    var photoUri by rememberSaveable { mutableStateOf<Uri?>(null) }
    // A failed or cancelled capture gives false, and nothing is attached. A URI with no last path
    // segment is named photo.jpg.
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        photoUri?.takeIf { taken }?.let { attach(it, it.lastPathSegment ?: "photo.jpg") }
    }
    // A cancelled pick gives a null uri, which is ignored.
    val files = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { attach(it, it.lastPathSegment ?: "file") }
    }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(stringResource(R.string.ticket_on_verification_title)) { navigator.back() }
        Column(Modifier.padding(16.dp)) {
            // Each keystroke writes the answer straight into the view model's state flow.
            AppTextField(value = state.answer.orEmpty(), onValueChange = { viewModel.state.value = viewModel.state.value.copy(answer = it) }, hint = stringResource(R.string.ticket_text_hint))
            state.attachments.forEach { Text(it.fileName, Modifier.padding(vertical = 4.dp), color = appPalette().text.secondary) }
            Row {
                TextButton(onClick = { viewModel.createPhotoUri().also { photoUri = it }.let(camera::launch) }) {
                    Text(stringResource(R.string.chats_attachment_dialog_item_capture))
                }
                TextButton(onClick = { files.launch("*/*") }) { Text(stringResource(R.string.chats_attachment_dialog_item_file)) }
            }
            PrimaryButton(Modifier.fillMaxWidth(), text = stringResource(R.string.money_send), isLoading = state.isUploading, enabled = !state.answer.isNullOrBlank()) {
                viewModel.send()
            }
        }
    }
    // Copied to a local val so the non-null smart cast holds inside the dialog's lambdas.
    val created = state.createdTicket
    // The dialog shows while isSuccess holds and a created ticket exists. Dismissing reports
    // false. Confirming reports true and then replaces this screen with the new ticket's info.
    if (state.isSuccess && created != null) {
        AlertDialog(
            onDismissRequest = { viewModel.onResultDialogClosed(false) },
            text = { Text(stringResource(R.string.ticket_sent)) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.onResultDialogClosed(true)
                    navigator.navigate("ticketInfo", listOf(created.id), replace = true)
                }) { Text(stringResource(R.string.money_ok)) }
            },
        )
    }
}

/** Route "ticketAttachFiles": payload listOf(description, attachments). */
@Composable
fun TicketAttachFilesRoute(entry: NavBackStackEntry) {
    // The payload goes untyped to the attachments screen: the list of description and attachments
    // that TicketNewRoute sends.
    ComposeScreens.TicketAttachmentsScreen(LocalNavigator.current.argument(entry))
}

/** Route "customTicketAttachedFiles": the names of a ticket's files (payload, a list). */
@Composable
fun CustomTicketAttachedFilesRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // A payload that is not a list shows as an empty list. Each item is drawn with its toString.
    val files = (navigator.argument(entry) as? List<*>).orEmpty()
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(stringResource(R.string.ticket_attached_files_title)) { navigator.back() }
        LazyColumn(Modifier.fillMaxSize()) {
            items(files) { Text(it.toString(), Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), color = appPalette().text.primary) }
        }
    }
}

/** The form's field the attach-files screen fills. */
private const val FILES_FIELD = "files"

/**
 * The minimum trimmed query length, used both to start a search and to show its results.
 */
private const val SEARCH_MIN_LENGTH = 3
