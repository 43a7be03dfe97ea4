/*
 * Draws the pass credential screens: a list of credentials, forms that add a face, PIN, code or
 * card credential, PIN checking and reset, and the detail view for one credential with its delete
 * button. Each route gets an ApiSession from passSession and calls the backend through the
 * imported lambdas. answer then casts their untyped results to Response. The add forms share
 * SubmitScreen, which runs a submit lambda and goes back once the response carries data. The
 * detail routes share CredentialScreen, which loads the credential whose id the navigator reads
 * from the back-stack entry. The drawn screens sit inside PassScreen's toolbar and background.
 */
package app.pass

import android.graphics.Bitmap
import android.util.Base64
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.R
import app.velvilio.coroutines.DeleteVelviLioSequenceLambda
import app.velvilio.coroutines.RefreshVelviLioLambda
import app.verify.ApiSession
import app.verify.DeletePassByIdLambda
import app.verify.FetchPassByIdLambda
import app.verify.FetchPassLambda
import app.verify.SubmitCardLambda
import app.verify.SubmitFaceLambda
import app.verify.SubmitFieldsLambda
import app.verify.SubmitUniversalLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.LocalNavigator
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.passes.PassCredentialApi
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.myPass.velviLio.viewModel.MyPassVelviLioDeleteViewModel
import ru.evdalio.ujin20.feature.myPass.velviLio.viewModel.MyPassVelviLioViewModel
import ru.evdalio.uikit.components.FullScreenLoader
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.theme.AppTheme
import session.UserSession
import textfields.AppTextField
import java.io.ByteArrayOutputStream

/** Route "myPassDetails": the user's pass credentials; a tap opens one by its kind, the button the ways to add one. */
@Composable
fun MyPassDetailsRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // passSession remembers its ApiSession, so the same session object serves this screen for as
    // long as it stays composed.
    val api = passSession()
    // passes stays null until the first fetch ends, and that null is what shows the loader. An
    // empty list means the fetch finished with nothing to show.
    var passes by remember { mutableStateOf<List<PassCredentialApi>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // LaunchedEffect(Unit) runs the fetch once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // A thrown error or a failed cast becomes an empty list plus its message, so the loader
        // never stays up. On success, a nonzero error code keeps the returned data and also shows
        // the message.
        runCatching { answer<List<PassCredentialApi>>(FetchPassLambda(api)()) }
            .onSuccess { passes = it.data.orEmpty(); error = it.message.takeIf { _ -> it.error != 0 } }
            .onFailure { passes = emptyList(); error = it.message }
    }
    PassScreen(stringResource(R.string.my_passes_info_pass_group_title)) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            // The value is copied into a local val so it can be smart cast to non-null. passes is
            // a delegated var, and those can't be smart cast.
            val list = passes
            if (list == null) FullScreenLoader() else LazyColumn(Modifier.fillMaxSize()) {
                // The error row comes first, so a response that carries both a message and data
                // shows both.
                error?.let { item { ErrorText(it) } }
                if (list.isEmpty()) item { Text(stringResource(R.string.my_pass_widget_empty), Modifier.padding(16.dp)) }
                // The credential's type picks the route it opens, passing its id. pin opens the
                // PIN check, face and finger open their delete screens, and card opens the card
                // info screen. Any other type opens the code credential's delete screen. A
                // credential with no title shows its kind label as both title and subtitle.
                items(list) { p ->
                    ListItem(title = p.title ?: kindTitle(p.type), subtitle = kindTitle(p.type), onClick = {
                        when (p.type) {
                            "pin" -> navigator.navigate("myPassVelviLio", p.id)
                            "face" -> navigator.navigate("myPassAccessFaceDelete", p.id)
                            "finger" -> navigator.navigate("myPassAccessFingerDelete", p.id)
                            "card" -> navigator.navigate("MyPassAccessCardKeyInfoScreen", p.id)
                            else -> navigator.navigate("myPassAccessQrDelete", p.id)
                        }
                    })
                }
            }
            // The button is drawn after the list inside a bottom-centred Box, so it lies over the
            // list's lower edge.
            PrimaryButton(Modifier.padding(16.dp), stringResource(R.string.my_pass_access_settings)) { navigator.navigate("myPassAccessSettings") }
        }
    }
}

/** Route "myPassAccessSettings": the ways of access the user can add. */
@Composable
fun MyPassAccessSettingsRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    PassScreen(stringResource(R.string.my_pass_access_settings)) {
        Column {
            // Each pair is a kind, which picks the label through kindTitle, and the route it opens
            // with no payload. pin opens myPassVelviLio without an id, which that route treats as
            // setting up a new PIN.
            listOf("face" to "myPassAccessFace", "card" to "myPassAccessCardKeys", "pin" to "myPassVelviLio", "universal" to "myPassAccessQr")
                .forEach { (kind, route) -> ListItem(title = kindTitle(kind), onClick = { navigator.navigate(route) }) }
        }
    }
}

/** Route "myPassAccessFace": a photo of the user's face, sent as the face credential. */
@Composable
fun MyPassAccessFaceRoute(entry: NavBackStackEntry) {
    val api = passSession()
    var title by remember { mutableStateOf("") }
    // photo holds the Base64 JPEG of the latest picture and is null until one is taken. It alone
    // decides whether submitting is enabled.
    var photo by remember { mutableStateOf<String?>(null) }
    // TakePicturePreview hands back a small Bitmap, or null when the user cancels. A cancel resets
    // photo to null and disables submit again. The bitmap is compressed at JPEG quality 90 and
    // encoded with NO_WRAP, so the string has no line breaks.
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap: Bitmap? ->
        photo = bitmap?.let { b -> ByteArrayOutputStream().also { b.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray() }
            ?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
    }
    // photo.orEmpty() is only there for the type: the button is enabled just while photo is
    // non-null.
    SubmitScreen(kindTitle("face"), enabled = photo != null, submit = { SubmitFaceLambda(api, title, photo.orEmpty())() }) {
        AppTextField(value = title, label = stringResource(R.string.my_pass_title), onValueChange = { title = it })
        // The launch input is null, which is what TakePicturePreview takes. The label changes once
        // a photo exists.
        ListItem(title = stringResource(if (photo == null) R.string.my_pass_take_photo else R.string.my_pass_photo_taken), onClick = { camera.launch(null) })
    }
}

/** Route "myPassAccessFaceDelete": the face credential (its id is the payload) and its removal. */
@Composable
fun MyPassAccessFaceDeleteRoute(entry: NavBackStackEntry) = CredentialScreen(entry)

/** Route "myPassAccessFinger". */
@Composable
fun MyPassAccessFingerRoute(entry: NavBackStackEntry) {
    // Draws nothing: a fingerprint template comes from a scanner that the tree has no reader or view model for (MyPassAccessFingerViewModel is missing).
}

/** Route "myPassAccessFingerDelete": the fingerprint credential (its id is the payload) and its removal. */
@Composable
fun MyPassAccessFingerDeleteRoute(entry: NavBackStackEntry) = CredentialScreen(entry)

/** Route "myPassVelviLio": with a credential id, checks its access PIN; without one, sets up a new PIN credential. */
@Composable
fun MyPassVelviLioRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // The payload is read as a Long. No payload, or one of another type, gives null, and with it
    // the setup form below.
    val id = navigator.argument(entry) as? Long
    val api = passSession()
    // pin is declared above the branch, so both the setup form and the check form use the same
    // digits state.
    var pin by remember { mutableStateOf("") }
    if (id == null) {
        var title by remember { mutableStateOf("") }
        // Submit needs at least four digits: "123" leaves the button disabled, "1234" enables it.
        // SubmitFieldsLambda receives the kind "pin", the title, an empty string and the PIN, in
        // that order.
        SubmitScreen(kindTitle("pin"), enabled = pin.length >= 4, submit = { SubmitFieldsLambda(api, "pin", title, "", pin)() }) {
            AppTextField(value = title, label = stringResource(R.string.my_pass_title), onValueChange = { title = it })
            // Non-digits are dropped as they are typed, so pasting "12-34" leaves "1234".
            AppTextField(Modifier.padding(top = 8.dp), value = pin, label = kindTitle("pin"), onValueChange = { pin = it.filter(Char::isDigit) })
        }
        // Returning here keeps the check screen below from composing while a new PIN is being set
        // up.
        return
    }
    // The view model is keyed by id, so each credential gets its own instance, and its state
    // survives recomposition.
    val vm = viewModel(key = "pin$id") { MyPassVelviLioViewModel(api, id) }
    val s by vm.state.collectAsState()
    // The credential is reloaded whenever id changes. runCatching swallows a failure, which leaves
    // the state as it was.
    LaunchedEffect(id) { runCatching { RefreshVelviLioLambda(vm)() } }
    PassScreen(kindTitle("pin")) {
        Column(Modifier.padding(16.dp)) {
            s.pass?.title?.let { Text(it, color = AppTheme.colors.text.primary) }
            AppTextField(Modifier.padding(top = 8.dp), value = pin, label = kindTitle("pin"), onValueChange = { pin = it.filter(Char::isDigit) })
            // verified has three values: null before any check hides the message, true shows
            // success and false shows the error.
            when (s.verified) {
                true -> Text(stringResource(R.string.my_pass_pin_ok), color = AppTheme.colors.status.success)
                false -> ErrorText(stringResource(R.string.my_pass_pin_wrong))
                null -> {}
            }
            // Check is disabled while the PIN is empty and shows a spinner while isBusy is set.
            // The result of verify arrives back through state.
            PrimaryButton(Modifier.padding(top = 16.dp), stringResource(R.string.my_pass_pin_check), isLoading = s.isBusy, enabled = pin.isNotEmpty()) { vm.verify(pin) }
            // Reset opens the delete route with the same credential id.
            PrimaryButton(Modifier.padding(top = 8.dp), stringResource(R.string.my_pass_pin_reset)) { navigator.navigate("myPassVelviLioDelete", id) }
        }
    }
}

/** Route "myPassVelviLioDelete": resets the access PIN of the credential whose id is the payload. */
@Composable
fun MyPassVelviLioDeleteRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // A missing or non-Long payload becomes id 0, which still goes to the view model and its
    // delete sequence.
    val id = navigator.argument(entry) as? Long ?: 0L
    val api = passSession()
    // The key has a different prefix from the check screen's, so the two view models for the same
    // id stay separate.
    val vm = viewModel(key = "pinDelete$id") { MyPassVelviLioDeleteViewModel(api, id) }
    val s by vm.state.collectAsState()
    val scope = rememberCoroutineScope()
    PassScreen(kindTitle("pin")) {
        Column(Modifier.padding(16.dp)) {
            // passState being PassIdle.INSTANCE is taken to mean the PIN was reset. The
            // confirmation then shows and the reset button is disabled.
            if (s.passState == PassIdle.INSTANCE) Text(stringResource(R.string.my_pass_pin_was_reset), color = AppTheme.colors.text.primary)
            PrimaryButton(Modifier.padding(top = 16.dp), stringResource(R.string.my_pass_pin_reset), isLoading = s.isBusy,
                enabled = s.passState != PassIdle.INSTANCE) { scope.launch(Dispatchers.Main) { DeleteVelviLioSequenceLambda(vm, id)() } }
            // Done only goes back, whether or not a reset happened.
            PrimaryButton(Modifier.padding(top = 8.dp), stringResource(R.string.passes_done)) { navigator.back() }
        }
    }
}

/** Route "myPassAccessQr": a code (the reader's QR or a typed one) kept as the universal credential. */
@Composable
fun MyPassAccessQrRoute(entry: NavBackStackEntry) {
    val api = passSession()
    var value by remember { mutableStateOf("") }
    // The code is trimmed before sending. A blank or whitespace-only value keeps the button
    // disabled.
    SubmitScreen(kindTitle("universal"), enabled = value.isNotBlank(), submit = { SubmitUniversalLambda(api, value.trim())() }) {
        AppTextField(value = value, label = stringResource(R.string.my_pass_code), onValueChange = { value = it })
    }
}

/** Route "myPassAccessQrDelete": the code credential (its id is the payload) and its removal. */
@Composable
fun MyPassAccessQrDeleteRoute(entry: NavBackStackEntry) = CredentialScreen(entry)

/** Route "myPassAccessCardKeys": the user's cards; the button adds one. */
@Composable
fun MyPassAccessCardKeysRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val api = passSession()
    // cards stays null until the fetch ends, which shows the loader.
    var cards by remember { mutableStateOf<List<PassCredentialApi>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        // The full credential list is fetched and only type "card" is kept. A nonzero error code
        // keeps those cards and adds the message.
        runCatching { answer<List<PassCredentialApi>>(FetchPassLambda(api)()) }
            .onSuccess { cards = it.data.orEmpty().filter { c -> c.type == "card" }; if (it.error != 0) error = it.message }
            .onFailure { cards = emptyList(); error = it.message }
    }
    PassScreen(kindTitle("card")) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            // The elvis draws the loader only while cards is null. An empty list draws an empty
            // LazyColumn with no rows.
            cards?.let { list ->
                LazyColumn(Modifier.fillMaxSize()) {
                    error?.let { item { ErrorText(it) } }
                    // Each card is subtitled with its value and opens its info screen by id.
                    items(list) { c -> ListItem(title = c.title ?: kindTitle("card"), subtitle = c.value, onClick = { navigator.navigate("MyPassAccessCardKeyInfoScreen", c.id) }) }
                }
            } ?: FullScreenLoader()
            PrimaryButton(Modifier.padding(16.dp), stringResource(R.string.my_pass_card_add)) { navigator.navigate("myPassAccessCard") }
        }
    }
}

/** Route "myPassAccessCard": a card's name, number and code, sent as a card credential. */
@Composable
fun MyPassAccessCardRoute(entry: NavBackStackEntry) {
    val api = passSession()
    var title by remember { mutableStateOf("") }
    var number by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    // Only the number is required. The title goes as typed, while the number and code are trimmed,
    // so " 1234 " is sent as "1234".
    SubmitScreen(kindTitle("card"), enabled = number.isNotBlank(), submit = { SubmitCardLambda(api, title, number.trim(), code.trim())() }) {
        AppTextField(value = title, label = stringResource(R.string.my_pass_title), onValueChange = { title = it })
        AppTextField(Modifier.padding(top = 8.dp), value = number, label = stringResource(R.string.my_pass_card_number), onValueChange = { number = it })
        AppTextField(Modifier.padding(top = 8.dp), value = code, label = stringResource(R.string.my_pass_code), onValueChange = { code = it })
    }
}

/** Route "MyPassAccessCardKeyInfoScreen": one card (its id is the payload) and its removal. */
@Composable
fun MyPassAccessCardKeyInfoRoute(entry: NavBackStackEntry) = CredentialScreen(entry)

/** Route "myPassAccessBluetoothChoose". */
@Composable
fun MyPassAccessBluetoothChooseRoute(entry: NavBackStackEntry) {
    // Draws nothing: the user's BLE keys are loaded by nothing in the tree (MyPassAccessSettingsViewModel.bleAccess, MyPassAccessBluetoothChooseViewModel missing).
}

/** Route "myPassAccessBluetoothReader". */
@Composable
fun MyPassAccessBluetoothReaderRoute(entry: NavBackStackEntry) {
    // Draws nothing: the reader's view model needs the BLE keys (BleAccessStore) that nothing in the tree loads from the backend.
}

/** Route "myPassAccessBluetoothKeys". */
@Composable
fun MyPassAccessBluetoothKeysRoute(entry: NavBackStackEntry) {
    // Draws nothing: as for myPassAccessBluetoothChoose, no source of the BLE keys in the tree.
}

/** Route "myPassAccessBluetoothKeyInfo". */
@Composable
fun MyPassAccessBluetoothKeyInfoRoute(entry: NavBackStackEntry) {
    // Draws nothing: as for myPassAccessBluetoothChoose, no source of the BLE keys in the tree.
}

/** Route "myPassAccessBluetoothQr". */
@Composable
fun MyPassAccessBluetoothQrRoute(entry: NavBackStackEntry) {
    // Draws nothing: as for myPassAccessBluetoothChoose, no source of the BLE keys in the tree.
}

/** One credential (its id is the route's payload) with its fields and a button that deletes it. */
@Composable
private fun CredentialScreen(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // A missing or non-Long payload falls back to 0, and that id is still fetched.
    val id = navigator.argument(entry) as? Long ?: 0L
    val api = passSession()
    val scope = rememberCoroutineScope()
    // Until the credential loads, its type is empty, so kindTitle's fallback label titles the
    // screen.
    var pass by remember { mutableStateOf<PassCredentialApi?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // The credential is refetched when id changes. A nonzero error code keeps any returned data
    // and shows the message. A thrown error sets only the message, so pass stays null and no
    // delete button appears.
    LaunchedEffect(id) { runCatching { answer<PassCredentialApi>(FetchPassByIdLambda(api, id)()) }.onSuccess { pass = it.data; if (it.error != 0) error = it.message }.onFailure { error = it.message } }
    PassScreen(kindTitle(pass?.type.orEmpty())) {
        Column(Modifier.padding(16.dp)) {
            pass?.let { p ->
                listOfNotNull(p.title, p.value, p.fingerIndex?.toString()).forEach { Text(it, color = AppTheme.colors.text.primary) }
                PrimaryButton(Modifier.padding(top = 16.dp), stringResource(R.string.my_pass_delete)) {
                    scope.launch(Dispatchers.Main) {
                        // The screen goes back only when the delete answers error 0. Otherwise the
                        // message shows and the user stays here.
                        runCatching { answer<Any>(DeletePassByIdLambda(api, id)()) }.onSuccess { if (it.error == 0) navigator.back() else error = it.message }.onFailure { error = it.message }
                    }
                }
            }
            // The error is drawn below the fields, so it shows even when pass never loaded.
            error?.let { ErrorText(it) }
        }
    }
}

/** A form that sends one credential and goes back once the backend has it. */
@Composable
private fun SubmitScreen(title: String, enabled: Boolean, submit: suspend () -> Any?, fields: @Composable () -> Unit) {
    val navigator = LocalNavigator.current
    val scope = rememberCoroutineScope()
    // busy drives the button's spinner for the length of one submit.
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    PassScreen(title) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            fields()
            error?.let { ErrorText(it) }
            PrimaryButton(Modifier.padding(top = 16.dp), stringResource(R.string.passes_done), isLoading = busy, enabled = enabled) {
                // The launch runs on Main, so the state writes before and after the call happen on
                // the UI thread.
                scope.launch(Dispatchers.Main) {
                    busy = true
                    // runCatching catches both a thrown call and a result that isn't a Response.
                    // busy is cleared either way before the outcome is read.
                    val r = runCatching { answer<PassCredentialApi>(submit()) }
                    busy = false
                    // Only a response with non-null data counts as success; even error 0 without
                    // data stays on the form. The message shown is the response's, or else the
                    // exception's. If both are absent, error is set to null.
                    if (r.getOrNull()?.data != null) navigator.back() else error = r.getOrNull()?.message ?: r.exceptionOrNull()?.message
                }
            }
        }
    }
}

/**
 * Only the Response class is checked at runtime, because T is erased. A wrong T fails later, at
 * the point where data is used.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> answer(any: Any?) = any as Response<T>

/**
 * Maps a credential kind to its label. Any kind not listed, universal among them, gets the QR
 * widget label.
 */
@Composable
private fun kindTitle(kind: String): String = stringResource(
    when (kind) {
        "face" -> R.string.my_pass_kind_face
        "finger" -> R.string.my_pass_kind_finger
        "card" -> R.string.my_pass_kind_card
        "pin" -> R.string.my_pass_widget_pin
        else -> R.string.my_pass_widget_qr
    }
)

@Composable
private fun ErrorText(text: String) = Text(text, Modifier.padding(top = 8.dp), color = AppTheme.colors.status.error)

/**
 * The application context is cast to MainApplication, so these screens need that application
 * class.
 */
@Composable
private fun passSession(): ApiSession {
    val app = LocalContext.current.applicationContext as MainApplication
    // remember builds the session once per composition, so a session change after that isn't seen
    // by an open screen. With no current session, a UserSession with empty strings and 0 is passed
    // instead.
    return remember { ApiSession(app.singletonComponent.sessions.session() ?: UserSession("", "", 0, "")) }
}

/**
 * PassScreen is internal so that other screens in the module can reuse it. The toolbar's back
 * action pops the navigator, and the content is placed below it in a full-size column.
 */
@Composable
internal fun PassScreen(title: String, content: @Composable () -> Unit) {
    val navigator = LocalNavigator.current
    Column(Modifier.fillMaxSize().background(AppTheme.colors.background.primary)) {
        ScreenToolbar(title) { navigator.back() }
        content()
    }
}
