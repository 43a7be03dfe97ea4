/*
 * Draws the appointment screens and wires their buttons to view models and the screens' navigator;
 * all but the create route share one page layout of toolbar, list, bottom buttons and loader. The
 * list and info screens each get their own view model. Executor selection, date selection and the
 * comment screen share the booking's activity-wide AppointmentCreateViewModel, so a date or
 * comment chosen on one screen is what the others read from its form. The comment screen sends its
 * text through its own view model when an appointment id comes as payload, and otherwise writes it
 * back into that shared form.
 */
package appointments

import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.booking.ui.AppointmentCreateScreen
import appointmentcomment.Attachment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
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
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentCreateCommentViewModel
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentCreateViewModel
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentInfoViewModel
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentsListViewModel
import textfields.AppTextField

/** Route "appointmentsList". */
@Composable
fun AppointmentsListRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: AppointmentsListViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // Keyed on Unit, so the list reloads each time this route's content enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { viewModel.load() }
    // The loader covers the page while the view model reports loading; the new-appointment button
    // opens the create flow with no payload.
    AppointmentPage(stringResource(R.string.appointments_title), state.isLoading, bottom = {
        PrimaryButton(text = stringResource(R.string.appointments_new)) { navigator.navigate("appointmentCreate") }
    }) {
        items(state.appointments) {
            // The title is the date, then from and to joined by an en dash; tapping passes the id
            // as payload, which the info route reads back as any Number.
            ListItem(title = "${it.date} ${it.from}–${it.to}", subtitle = status(it.status)) { navigator.navigate("appointmentInfo", it.id) }
        }
        // An error is shown as the list's last item, under whatever appointments were loaded.
        errorItem(state.error)
    }
}

/** Route "appointmentInfo": payload the appointment id; cancel, comment, open its files. */
@Composable
fun AppointmentInfoRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Any Number payload is widened to Long, so an Int or Long id both work; without one the
    // screen draws nothing and loads nothing.
    val id = (navigator.argument(entry) as? Number)?.toLong() ?: return
    val context = LocalContext.current
    val viewModel: AppointmentInfoViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // Starts the load once per composition of the route, with the id read above.
    LaunchedEffect(Unit) { viewModel.load(id) }
    // No runtime permission is needed for the app's own cache folder: the download starts at once.
    LaunchedEffect(state.isPermissionRequested) {
        // Copied to a local so the null check smart-casts for the call below.
        val file = state.file
        if (state.isPermissionRequested && file != null) {
            viewModel.downloadFile(file.fileName, file.fileUrl)
            viewModel.state.update { it.copy(isPermissionRequested = false) }
        }
    }
    // Runs once for each newly downloaded file; a null value returns at once.
    LaunchedEffect(state.downloaded) {
        val file = state.downloaded ?: return@LaunchedEffect
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "*/*"
        // No viewer for the type opens the chooser, which says so; no provider root for the folder
        // leaves the file saved only.
        runCatching {
            // The authority must match the app's declared FileProvider; a file outside its
            // configured roots throws here, which the outer runCatching swallows.
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
            // The read grant lets the viewing app open the content URI, which it could not read
            // otherwise.
            val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // If the chooser fails as well, the outer runCatching swallows that failure and
            // nothing is shown.
            runCatching { context.startActivity(intent) }.onFailure { context.startActivity(Intent.createChooser(intent, null)) }
        }
    }
    // Info stays null until it loads, so the loader shows until it or an error arrives.
    val info = state.info
    AppointmentPage(stringResource(R.string.appointments_info), info == null && state.error == null, bottom = {
        if (info?.status == "booked") {
            // Passing the id makes the comment screen send the comment to this appointment instead
            // of editing the new booking's form.
            PrimaryButton(text = stringResource(R.string.appointments_comment)) { navigator.navigate("appointmentComment", id) }
            TextActionButton(text = stringResource(R.string.appointments_cancel)) { viewModel.cancelAppointment() }
        }
    }) {
        if (info != null) {
            item { Text("${info.date} ${info.from}–${info.to}", style = MaterialTheme.typography.textRegular) }
            item { Text(status(info.status)) }
            // A blank comment adds no row.
            if (info.comment.isNotBlank()) item { Text(info.comment) }
            // Tapping a file hands its URL and name to the view model; downloading and opening it
            // happen in the two effects above, which are keyed on state.
            items(info.files) { ListItem(title = it.fileName) { viewModel.openFile(it.fileUrl, it.fileName) } }
        }
        errorItem(state.error)
    }
}

/** Route "appointmentCreate": the date, one of its free slots, then the executor (AppointmentCreateScreen). */
@Composable
fun AppointmentCreateRoute(entry: NavBackStackEntry) = AppointmentCreateScreen()

/** Route "appointmentExecutorSelect": the executors free in the chosen slot, the comment, then the booking. */
@Composable
fun AppointmentExecutorSelectRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // The shared booking view model, so the date and slot chosen earlier are the form read here.
    val viewModel = createViewModel()
    val state by viewModel.uiState.collectAsState()
    val form by viewModel.formState.collectAsState()
    val created = state.createdId
    // Once the booking has an id, the info screen opens in place of this one, passing that id as
    // payload.
    LaunchedEffect(created) { if (created != null) navigator.navigate("appointmentInfo", created, replace = true) }
    // The title is the chosen date and time; a part not chosen yet is left blank.
    AppointmentPage("${form.date?.date.orEmpty()} ${form.time.orEmpty()}", state.isLoading, bottom = {
        if (form.selectionError != null) Text(stringResource(R.string.appointments_choose_executor), color = AppTheme.colors.text.secondary)
        PrimaryButton(text = stringResource(R.string.appointments_book)) { viewModel.create() }
    }) {
        // The check mark marks the executor equal to the form's choice; tapping another replaces
        // it.
        items(state.executors) { e ->
            ListItem(title = e.name, subtitle = if (form.executor == e) "✓" else null) { viewModel.selectExecutor(e) }
        }
        item {
            val files = form.attachments.size
            // The row shows the comment text, or the comment label when blank, and the number of
            // attached files when there is at least one.
            ListItem(title = form.comment.ifBlank { stringResource(R.string.appointments_comment) }, subtitle = if (files > 0) stringResource(R.string.appointments_files, files) else null) {
                // No payload, so the comment screen fills from and saves to this form instead of
                // sending.
                navigator.navigate("appointmentComment")
            }
        }
        // The error is shown after the executors and the comment row.
        errorItem(state.error)
    }
}

/** Route "appointmentDateSelect": the dates that still have a free slot. */
@Composable
fun AppointmentDateSelectRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // The same activity-wide view model the create screen uses, so the picked date reaches it.
    val viewModel = createViewModel()
    val state by viewModel.uiState.collectAsState()
    // Passes false, so this screen never shows the loader.
    AppointmentPage(stringResource(R.string.appointment_date_title), false) {
        items(state.availableDates) { date ->
            ListItem(title = date.date) {
                // A date whose text does not parse gives a null calendar: nothing is selected, but
                // the screen still closes.
                date.calendar?.let { viewModel.onDateSelected(it) }
                navigator.back()
            }
        }
    }
}

/**
 * Route "appointmentComment": payload the booked appointment's id, whose comment is sent; without
 * one the text and files go to the new appointment's form.
 */
@Composable
fun AppointmentCommentRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Null when opened from the booking form, which decides below whether Done sends or saves
    // back.
    val id = (navigator.argument(entry) as? Number)?.toLong()
    val viewModel: AppointmentCreateCommentViewModel = hiltViewModel()
    val form = createViewModel()
    val state by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    // Runs once per composition: with no id the sheet starts from the form's comment and files, so
    // reopening it keeps the earlier draft.
    LaunchedEffect(Unit) {
        viewModel.appointmentId = id
        if (id == null) form.formState.value.let { f -> viewModel.uiState.update { it.copy(comment = f.comment, attachments = f.attachments) } }
    }
    // After a successful send the screen closes.
    LaunchedEffect(state.isSent) { if (state.isSent) navigator.back() }
    // Picks files of any type; a URI without a last path segment is named by its full text.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        val picked = uris.map { Attachment(it, it.lastPathSegment ?: it.toString()) }
        // Picked files are appended, so picking the same file twice lists it twice.
        viewModel.uiState.update { it.copy(attachments = it.attachments + picked) }
    }
    AppointmentPage(stringResource(R.string.appointments_comment), state.isSending, bottom = {
        TextActionButton(text = stringResource(R.string.appointments_attach)) { picker.launch("*/*") }
        PrimaryButton(text = stringResource(R.string.appointments_done)) {
            // The send runs in the composition's scope, so leaving the screen cancels a send still
            // in flight.
            if (id != null) scope.launch { viewModel.sendComment() }
            else {
                // The draft reaches the form only on Done; leaving by the toolbar's back keeps the
                // form's earlier comment and files.
                form.formState.update { it.copy(comment = state.comment, attachments = state.attachments) }
                navigator.back()
            }
        }
    }) {
        item { AppTextField(value = state.comment, onValueChange = { t -> viewModel.uiState.update { it.copy(comment = t) } }, hint = stringResource(R.string.appointments_comment_hint)) }
        // The cross removes the first attachment equal to this one, by URI and name.
        items(state.attachments) { a ->
            ListItem(title = a.fileName, endContent = { TextActionButton(text = "✕") { viewModel.uiState.update { it.copy(attachments = it.attachments - a) } } })
        }
        errorItem(state.error)
    }
}

/** The booking's view model, one for the whole activity, as AppointmentCreateScreen takes it. */
@Composable
private fun createViewModel(): AppointmentCreateViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner)

/**
 * Any status but "cancelled" reads as booked.
 */
@Composable
private fun status(status: String) = stringResource(if (status == "cancelled") R.string.appointments_cancelled else R.string.appointments_booked)

/**
 * Adds nothing when there is no error.
 */
private fun LazyListScope.errorItem(text: String?) {
    if (text != null) item { Text(text, color = AppTheme.colors.text.secondary) }
}

/** An appointment screen: the toolbar with back, the list, [bottom] under it, a loader over all. */
@Composable
private fun AppointmentPage(title: String, loading: Boolean, bottom: @Composable ColumnScope.() -> Unit = {}, content: LazyListScope.() -> Unit) {
    val navigator = LocalNavigator.current
    // A Box, so the loader drawn last lies over the whole page.
    Box(Modifier.fillMaxSize().background(AppTheme.colors.background.screen)) {
        Column(Modifier.fillMaxSize()) {
            Toolbar(ToolbarItem.Back { navigator.back() }, ToolbarCenter.Title(title), ToolbarItem.None)
            // The list takes the height left over, keeping the bottom buttons pinned under it.
            LazyColumn(Modifier.weight(1f).fillMaxWidth(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), content = content)
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), content = bottom)
        }
        if (loading) FullScreenLoader()
    }
}
