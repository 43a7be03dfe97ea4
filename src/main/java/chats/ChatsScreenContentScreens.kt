/*
 * Draws the six chat routes, each from its back-stack entry. Every screen takes its Hilt view
 * model and collects that view model's state, so each redraw follows the state. The chat,
 * settings, add-contacts and rating screens read the chat id from the navigator's argument for
 * their entry; the list and create screens take none. Taps either call back into the same view
 * model or move on through the navigator. In that case the chat id is passed on as the next
 * route's payload, and creating a chat passes the new chat's id.
 */
package chats

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import app.contacts.loadContacts
import app.ui.dispatch.NavigateAction
import app.ui.handlers.ActionHandler
import app.ui2.ChatRatingScreen
import chatsettings.jobs.ChatSettingsLoader
import kotlinx.coroutines.launch
import navigation.LocalNavigator
import navigation.navigateTo
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelNotificationType
import ru.evdalio.chats.features.addContacts.viewModel.AddContactsViewModel
import ru.evdalio.chats.features.chat.viewModel.ChatViewModel
import ru.evdalio.chats.features.chatSettings.viewModel.ChatSettingsViewModel
import ru.evdalio.chats.features.chatsList.viewModel.ChatsListViewModel
import ru.evdalio.chats.features.createNew.viewModel.CreateNewViewModel
import ru.evdalio.uikit.components.LoadingIndicator
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.effects.ViewModelErrorEffect
import ru.evdalio.uikit.theme.appPalette
import ru.evdalio.ujin20.R
import states.EmptyStateText
import textfields.AppTextField

/** Route "chatsList": the user's chats, narrowed by title; a tap opens one. */
@Composable
fun ChatsListRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: ChatsListViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // LaunchedEffect(Unit) runs load each time the route enters composition, not on every redraw;
    // leaving the screen and coming back loads again.
    LaunchedEffect(Unit) { viewModel.load() }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(stringResource(R.string.chats_title)) { navigator.back() }
        // The field shows state.searchQuery, so the view model owns the text and each keystroke
        // comes back through state before it is drawn.
        AppTextField(Modifier.padding(horizontal = 16.dp), value = state.searchQuery, onValueChange = viewModel::onSearchQueryChanged, hint = stringResource(R.string.chats_search_hint))
        TextButton(onClick = NavigateAction(navigator, 14)) { Text(stringResource(R.string.chats_new_chat)) }
        state.errorMessage?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = appPalette().text.secondary) }
        when {
            state.isLoading -> LoadingIndicator()
            state.visibleChannels.isEmpty() -> EmptyStateText(stringResource(R.string.chats_empty))
            else -> LazyColumn(Modifier.fillMaxSize()) {
                // Rows are keyed by channel id, so each row keeps its identity when the list is
                // filtered or reordered.
                items(state.visibleChannels, key = { it.id }) { channel ->
                    Column(Modifier.fillMaxWidth().clickable { ActionHandler(navigator, 0)(channel.id.toString()) }.padding(16.dp, 8.dp)) {
                        // An unread count above zero is added after the title: a chat titled
                        // "Home" with 3 unread shows as "Home (3)"; with 0 it shows just "Home".
                        Text(channel.title + if (channel.unreadCount > 0) " (${channel.unreadCount})" else "", color = appPalette().text.primary)
                        channel.lastMessageText?.let { Text(it, color = appPalette().text.secondary, maxLines = 1) }
                    }
                }
            }
        }
    }
}

/** Route "chatsChat": one chat (payload, its id); a tap on a message selects it for deleting. */
@Composable
fun ChatsChatRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // A missing payload becomes an empty id rather than null, and toString turns a numeric payload
    // into its text form.
    val chatId = navigator.argument(entry)?.toString().orEmpty()
    val viewModel: ChatViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // Keyed on chatId, so init runs again if the same route is recomposed with a different chat.
    LaunchedEffect(chatId) { viewModel.init(chatId) }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(state.title) { navigator.back() }
        Row {
            TextButton(onClick = { navigator.navigateTo("chatsSettings", chatId) }) { Text(stringResource(R.string.chats_settings_title)) }
            // Rating opens with the list payload (chatId, 0), which ChatsRatingRoute reads as the
            // chat id with no stars chosen yet.
            TextButton(onClick = { navigator.navigate("chatsRating", listOf(chatId, 0)) }) { Text(stringResource(R.string.chats_rate)) }
            if (state.isEditMode) TextButton(onClick = viewModel::deleteSelected) { Text(stringResource(R.string.chats_delete_message)) }
        }
        state.errorMessage?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = appPalette().text.secondary) }
        if (state.isLoading) LoadingIndicator()
        LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
            // Keyed by message id; the message whose id equals selectedMessageId is drawn in the
            // accent colour.
            items(state.messages, key = { it.id }) { message ->
                val selected = message.id == state.selectedMessageId
                Column(Modifier.fillMaxWidth().clickable { viewModel.selectMessage(message.id) }.padding(16.dp, 6.dp)) {
                    Text(message.author.name, color = appPalette().text.secondary)
                    Text(message.text, color = if (selected) appPalette().accent.primary else appPalette().text.primary)
                }
            }
        }
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            AppTextField(Modifier.weight(1f), value = state.text, onValueChange = viewModel::onTextChange, hint = stringResource(R.string.chats_message_hint))
            // Send is off for blank text and while a send is running, so a second tap during a
            // send does nothing.
            TextButton(onClick = viewModel::send, enabled = state.text.isNotBlank() && !state.isSending) { Text(stringResource(R.string.money_send)) }
        }
    }
}

/** Route "chatsSettings": the chat's title, its notifications (mute / unmute) and adding people (payload, the chat id). */
@Composable
fun ChatsSettingsRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val chatId = navigator.argument(entry)?.toString().orEmpty()
    val viewModel: ChatSettingsViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    ViewModelErrorEffect(viewModel)
    LaunchedEffect(chatId) {
        // isLoading is set before the loader starts, so the indicator shows at once. The loader
        // runs in the view model's scope, so it is not cancelled when this screen leaves
        // composition.
        viewModel.uiState.value = viewModel.uiState.value.copy(isLoading = true)
        viewModel.viewModelScope.launch(block = ChatSettingsLoader(viewModel, chatId, null))
    }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(stringResource(R.string.chats_settings_title)) { navigator.back() }
        if (state.isLoading) LoadingIndicator()
        Column(Modifier.padding(16.dp)) {
            Text(state.title, color = appPalette().text.primary)
            // Only a NONE notification type counts as muted, so the button then offers unmute; any
            // other type offers mute.
            val muted = state.notificationType == ChannelNotificationType.NONE
            // Offered once the chat is loaded: the view model changes only a loaded chat.
            if (state.chatId != null) {
                TextButton(onClick = viewModel::toggleNotifications) { Text(stringResource(if (muted) R.string.chats_unmute else R.string.chats_mute)) }
            }
            // The add-people action is offered to admins only.
            if (state.isAdmin) {
                TextButton(onClick = { navigator.navigateTo("chatsAddContacts", chatId) }) { Text(stringResource(R.string.chats_add_contacts)) }
            }
        }
    }
}

/** Route "chatsAddContacts": search people, tick them, add them to the chat (payload, its id). */
@Composable
fun ChatsAddContactsRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val chatId = navigator.argument(entry)?.toString().orEmpty()
    val viewModel: AddContactsViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    // rememberSaveable keeps the typed query across configuration changes, so the field is not
    // cleared on rotation.
    var query by rememberSaveable { mutableStateOf("") }
    // Keyed on isAdded, the effect runs on each change of that flag, and goes back once the view
    // model reports the people added.
    LaunchedEffect(uiState.isAdded) { if (uiState.isAdded) navigator.back() }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(stringResource(R.string.chats_add_contacts)) { navigator.back() }
        // Each keystroke updates the local field and calls search with the full text typed so far.
        AppTextField(Modifier.padding(horizontal = 16.dp), value = query, onValueChange = { query = it; viewModel.search(it) }, hint = stringResource(R.string.chats_contacts_hint))
        if (state.showLoading) LoadingIndicator()
        uiState.errorMessage?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = appPalette().text.secondary) }
        LazyColumn(Modifier.weight(1f)) {
            items(state.contacts, key = { it.id }) { contact ->
                ContactRow(contact.name, contact.phone, contact.isChecked) { viewModel.toggle(contact.id, it) }
            }
        }
        // The button is enabled only while at least one contact is ticked; chatId is passed to
        // addChecked at the time of the tap.
        PrimaryButton(Modifier.fillMaxWidth().padding(16.dp), text = stringResource(R.string.chats_add), isLoading = uiState.isLoading,
            enabled = state.contacts.any { it.isChecked }) { viewModel.addChecked(chatId) }
    }
}

/** Route "chatsCreateNew": search people, tick them, name the chat and create it; the new chat opens. */
@Composable
fun ChatsCreateNewRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: CreateNewViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    var query by rememberSaveable { mutableStateOf("") }
    var title by rememberSaveable { mutableStateOf("") }
    // Contacts load only once the trimmed query reaches AddContactsViewModel.MIN_QUERY characters.
    // Each change of query restarts the effect and cancels the previous run.
    LaunchedEffect(query) { if (query.trim().length >= AddContactsViewModel.MIN_QUERY) loadContacts(viewModel, query.trim()) }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(stringResource(R.string.chats_new_chat)) { navigator.back() }
        AppTextField(Modifier.padding(horizontal = 16.dp), value = title, onValueChange = { title = it }, hint = stringResource(R.string.chats_new_title_hint))
        AppTextField(Modifier.padding(horizontal = 16.dp), value = query, onValueChange = { query = it }, hint = stringResource(R.string.chats_contacts_hint))
        if (state.isLoading) LoadingIndicator()
        state.errorMessage?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = appPalette().text.secondary) }
        LazyColumn(Modifier.weight(1f)) {
            items(state.contacts, key = { it.id }) { contact ->
                ContactRow(contact.title, contact.phone, contact.isChecked) { viewModel.toggle(contact.id, it) }
            }
        }
        // Creating needs a non-blank title and at least one ticked contact; the title is trimmed
        // only when it is sent.
        PrimaryButton(Modifier.fillMaxWidth().padding(16.dp), text = stringResource(R.string.chats_create), isLoading = state.isLoading,
            enabled = title.isNotBlank() && state.contacts.any { it.isChecked }) {
            // The launch runs in the view model's scope, so it keeps going if the screen leaves.
            // Nothing navigates unless createChat returns true.
            viewModel.viewModelScope.launch {
                // createdChatId is read from the state after createChat returns, so it holds the
                // id of the chat just made.
                if (viewModel.createChat(title.trim())) navigator.navigate("chatsChat", viewModel.state.value.createdChatId.toString(), replace = true)
            }
        }
    }
}

/** Route "chatsRating": payload listOf(chatId, stars chosen) or the chat id alone. */
@Composable
fun ChatsRatingRoute(entry: NavBackStackEntry) {
    val argument = LocalNavigator.current.argument(entry)
    val list = argument as? List<*>
    // A list payload gives the chat id at index 0 and the stars at index 1; any other payload is
    // the id itself. listOf("42", 3) opens chat "42" with 3 stars. "42" alone, or a non-number at
    // index 1, gives 0 stars.
    val chatId = (list?.getOrNull(0) ?: argument)?.toString().orEmpty()
    ChatRatingScreen(chatId, (list?.getOrNull(1) as? Number)?.toInt() ?: 0)
}

@Composable
private fun ContactRow(name: String, phone: String?, checked: Boolean, onChecked: (Boolean) -> Unit) {
    // A tap on the row sends the opposite of checked, and the Checkbox sends its own new value, so
    // onChecked always receives the value to set, not a request to toggle.
    Row(Modifier.fillMaxWidth().clickable { onChecked(!checked) }.padding(16.dp, 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = checked, onCheckedChange = onChecked)
        Column {
            Text(name, color = appPalette().text.primary)
            phone?.let { Text(it, color = appPalette().text.secondary) }
        }
    }
}
