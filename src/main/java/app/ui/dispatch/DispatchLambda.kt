/*
 * Holds up to three references plus an integer kind, and runs one of many UI actions when invoked,
 * so one function-typed object can serve as a click, back or result handler across many screens.
 * Constructors only store references, and invoke casts owner, target and source to the types that
 * the kind's branch expects. Branches navigate through ActivityLauncher, update Compose state,
 * copy to the clipboard or launch view-model coroutines. Two branches return a computed value and
 * every other branch returns Unit, so a caller that needs that value must use kind 24 or a kind
 * outside 0 to 28.
 */
package app.ui.dispatch

import accruals.AccrualDetails
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import app.navigation.args.SelectValuesSheet
import dialogs.DrawScopeHost
import favorites.PassType
import forms.DateField
import forms.DateMillis
import forms.DatePattern
import intercoms.TimeStamp
import intercoms.state.IntercomsState
import status.ConnectionStatus
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import mainscreen.ItemRef
import mainscreen.ScreenTab
import mypass.bluetooth.BluetoothAccessOption
import mypass.bluetooth.BluetoothChooseState
import mypass.bluetooth.BluetoothReaderState
import mypass.bluetooth.BluetoothReaderStep
import mypass.card.AccessCardState
import mypass.card.AccessCardStep
import mypass.finger.AccessFingerState
import mypass.finger.AccessFingerStep
import navigation.ActivityLauncher
import navigation.closeScreen
import navigation.navigateInTab
import navigation.navigateTo
import payments.PaymentOfAccrual
import pickers.IntRangeChange
import pickers.ValueFormat
import resources.R
import selection.SelectedIndex
import smarthome.device.DeviceArchiveState
import smarthome.device.SmartHomeDeviceDetails
import smarthome.device.SmartHomeDeviceInfoState
import smarthome.device.SmartHomeSignalRef
import smarthome.entities.RoomEntity
import smarthome.navigation.SmartHomeNavigator
import smarthome.room.ViewRoomState
import smarthome.types.SmartHomeType
import stuffpasses.PhoneContact
import update.UpdateState
import ru.evdalio.stuffPasses.presentation.stuffPassesCreate.viewmodel.StuffPassesCreateViewModel
import ru.evdalio.stuffPasses.presentation.stuffPassesCreate.viewmodel.StuffPassesPhoneContactsViewModel
import ru.evdalio.ujin20.feature.camerasAndPassages.intercomList.viewModel.IntercomsViewModel
import ru.evdalio.ujin20.feature.main.MainActivity
import ru.evdalio.ujin20.feature.main.appUpdateViewModel
import ru.evdalio.ujin20.feature.mainScreen.viewModel.FavoritesViewModel
import ru.evdalio.ujin20.feature.myPass.accessBluetooth.viewModel.MyPassAccessBluetoothReaderViewModel
import ru.evdalio.ujin20.feature.myPass.accessCard.viewModel.MyPassAccessCardViewModel
import ru.evdalio.ujin20.feature.myPass.accessFinger.viewModel.MyPassAccessFingerViewModel
import ru.evdalio.ujin20.feature.preMainScreen.estateObjects.estateObjectInfo.viewModel.EstateObjectInfoViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeWiFiDevicesViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceAboutViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceArchiveViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoBlockViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.mainScreen.SmartHomeMainViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.roomEditor.SmartHomeViewRoomViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenarioSettingsViewModel

class DispatchLambda : () -> Any? {
    /**
     * Picks the branch in invoke; any value from 0 to 28 has its own branch, and every other value
     * falls through to the else branch.
     */
    val kind: Int
    /**
     * Holds whatever the chosen branch casts it to, for example a State, a String or a function. A
     * value of the wrong type fails with ClassCastException only when invoke runs, not at
     * construction.
     */
    val source: Any?
    val owner: Any?
    val target: Any?

    constructor(state: State<*>, owner: Any?, target: Any?, kind: Int) {
        // Stores the state in source, so branches that read source as a State, such as 0, 1, 7 and
        // 17, can be built with this constructor.
        this.kind = kind
        source = state
        this.owner = owner
        this.target = target
    }

    /**
     * Takes source as the third argument, unlike the first constructor, so callers must pass
     * arguments in exactly this order for the casts in invoke to match.
     */
    constructor(owner: Any?, target: Any?, source: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.target = target
        this.source = source
    }

    /**
     * Always places the ActivityLauncher in owner, which suits the branches that cast owner to
     * ActivityLauncher.
     */
    constructor(target: Any?, source: Any?, navigator: ActivityLauncher, kind: Int) {
        this.kind = kind
        this.target = target
        this.source = source
        owner = navigator
    }

    /**
     * Fixes kind to 6, so the sheet branch receives the navigator, the archive state and the
     * archive view model in the fields it reads.
     */
    constructor(navigator: ActivityLauncher, state: MutableState<*>, model: SmartHomeDeviceArchiveViewModel) {
        kind = 6
        owner = navigator
        source = state
        target = model
    }

    /**
     * Fixes kind to 18, so the back handling for the room screen gets its model in target and its
     * navigator in owner.
     */
    constructor(model: SmartHomeViewRoomViewModel, navigator: ActivityLauncher, state: MutableState<*>) {
        kind = 18
        target = model
        owner = navigator
        source = state
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The state is read at invoke time rather than at construction, so the option
                // selected at the moment of the click decides the destination.
                val selectedOption = ((source as State<*>).value as BluetoothChooseState).selectedOption
                val navigator = owner as ActivityLauncher
                when (selectedOption) {
                    BluetoothAccessOption.BLUETOOTH_READER -> navigator.navigateTo("myPassAccessBluetoothReader", target)
                    // Any option other than the reader or QR option does nothing.
                    BluetoothAccessOption.BLUETOOTH_QR -> navigator.navigateTo("myPassAccessBluetoothQr", target)
                    else -> {}
                }
            }
            1 -> {
                val state = source as State<*>

                // On the first step the screen is closed, and on every later step the view model
                // moves back one step. Branches 7 and 17 follow the same rule for card and
                // fingerprint access.
                if ((state.value as BluetoothReaderState).step == BluetoothReaderStep.INIT_STEP1) {
                    (owner as ActivityLauncher).back()
                } else {
                    (target as MyPassAccessBluetoothReaderViewModel).onBackStep()
                }
            }
            2 -> {
                val viewModel = owner as EstateObjectInfoViewModel
                // The call event is sent in a coroutine that is not awaited, so the dialer opens
                // without waiting for it to finish.
                viewModel.viewModelScope.launch {
                    viewModel.sendCallEvent()
                }
                // ACTION_DIAL only fills in the number in the dialer; it does not place the call.
                // For source "123" the URI is "tel:123".
                val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (source as String)))
                (target as Context).startActivity(dialIntent)
            }
            3 -> {
                (owner as ClipboardManager).setText(AnnotatedString((target as SmartHomeDeviceDetails).value))
                (source as SmartHomeDeviceAboutViewModel).messages.show(R.string.text_has_been_copied_to_clipboard)
            }
            4 -> {
                // A null view model makes this branch do nothing.
                val viewModel = owner as SmartHomeDeviceInfoBlockViewModel?
                if (viewModel != null) {
                    // The device id and signal name are read before launch, so the coroutine uses
                    // the values from the click even if state changes later.
                    val deviceId = (target as SmartHomeSignalRef).deviceId
                    val signalName = (source as SmartHomeDeviceInfoState).signal.name
                    viewModel.viewModelScope.launch {
                        viewModel.loadSignalChart(deviceId, signalName)
                    }
                }
            }
            5 -> {
                val viewModel = owner as SmartHomeDeviceInfoViewModel?
                if (viewModel != null) {
                    val value = (target as SmartHomeDeviceInfoState).formattedValue(source as Context)
                    // An empty formatted value is skipped, so nothing is copied and no coroutine
                    // starts.
                    if (value.length > 0) {
                        viewModel.viewModelScope.launch {
                            viewModel.copyValue(value)
                        }
                    }
                }
            }
            6 -> {
                val selectedValues = ((source as State<*>).value as DeviceArchiveState).selectedValues
                val viewModel = target as SmartHomeDeviceArchiveViewModel
                val navigator = owner as ActivityLauncher
                // The sheet receives the values selected at this moment, together with a separate
                // action object built from the same navigator and view model.
                navigator.showSheet(SelectValuesSheet(selectedValues, app.actions.DispatchLambda(4, navigator, viewModel)))
            }
            7 -> {
                val accessCardState = source as State<*>

                if ((accessCardState.value as AccessCardState).step == AccessCardStep.INIT_STEP1) {
                    (owner as ActivityLauncher).back()
                } else {
                    (target as MyPassAccessCardViewModel).onBackStep()
                }
            }
            // A null owner id skips the toggle, so favorites are changed only for a known id.
            8 -> {
                (owner as String?)?.let {
                    (target as FavoritesViewModel).toggleFavorite(it, source as PassType)
                }
            }
            // The steps run in order: the dialog is hidden, the network connection starts, and
            // then the tab moves to the Wi-Fi device list.
            9 -> {
                (target as SmartHomeMainViewModel).setDialogVisible(false)
                (source as SmartHomeWiFiDevicesViewModel).connectNetwork(true)
                (owner as ActivityLauncher).navigateInTab("topSmartHome", "smartHomeWiFiDevices", true)
            }
            10 -> {
                val itemRef = source as ItemRef
                val id = itemRef.id
                val viewModel = target as SmartHomeMainViewModel
                // Marking the story as viewed runs in the background, while navigation to the
                // story frames happens at once. The frames screen receives the id, false and the
                // smart-home tab as its argument list.
                viewModel.viewModelScope.launch {
                    viewModel.markStoryViewed(id)
                }
                (owner as ActivityLauncher).navigateInTab(
                    "topMainScreen",
                    "mainScreenStoriesFrames",
                    listOf(itemRef.id, false, ScreenTab.SMART_HOME)
                )
            }
            11 -> {
                val phoneContact = target as PhoneContact
                val fullName = phoneContact.fullName
                val viewModel = owner as StuffPassesCreateViewModel
                val phoneNumber = phoneContact.phoneNumber
                val state = viewModel.uiState
                // The name and phone are written into the form state before validate runs, so
                // validation sees the chosen contact. Only after that does the contact picker
                // close.
                state.value = state.value.copy(fullName = fullName, phoneNumber = phoneNumber)
                viewModel.validate()
                (source as StuffPassesPhoneContactsViewModel).router.back()
            }
            12 -> {
                (owner as UriHandler).openUri(target as String)
                // After the link opens, the update view model is reset to a fresh UpdateState,
                // which clears any update prompt it held.
                val viewModel = (source as MainActivity).appUpdateViewModel.value
                viewModel.uiState.value = UpdateState()
            }
            13 -> {
                val node = owner as J.l_2
                val requests = node.r

                // Resume every pending request whose bounds are already fully visible
                while (requests.a.n()) {
                    val vector = requests.a
                    if (vector.m()) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val bounds = (vector.a[vector.c - 1] as J.i_2).a.invoke() as x0.c_2?
                    if (bounds != null && !node.P0(bounds, node.v)) {
                        break
                    }
                    (vector.p(vector.c - 1) as J.i_2).b.resumeWith(Result.success(Unit))
                }

                // While the flag u is set, it is cleared once the bounds from O0 pass the same P0
                // check against v.
                if (node.u) {
                    val focusedBounds = node.O0()
                    if (focusedBounds != null && node.P0(focusedBounds, node.v)) {
                        node.u = false
                    }
                }

                (target as J.A1_2).e = J.l_2.N0(node, source as J.e_2)
            }
            14 -> {
                val field = owner as DateField
                val pickerState = target as c0.v0_2
                val newValue = when (field) {
                    is DateMillis -> {
                        // A null picker value becomes 0L, so with no selection the field is set to
                        // epoch zero.
                        DateMillis(pickerState.b() ?: 0L)
                    }
                    is DatePattern -> {
                        // The epoch millis are converted in the device time zone. The date is then
                        // formatted with the field's own pattern and stored together with that
                        // pattern, so the field keeps its format.
                        val date: LocalDate = Instant.ofEpochMilli(pickerState.b() ?: 0L)
                            .atZone(ZoneId.systemDefault()).toLocalDate()
                        DatePattern(date.format(DateTimeFormatter.ofPattern(field.pattern)), field.pattern)
                    }
                }
                (source as (DateField) -> Unit).invoke(newValue)
            }
            15 -> {
                // The detail screen receives a list of three items: target as a String, then the
                // accrual id, then the period id.
                val accrualDetails = source as AccrualDetails
                (owner as ActivityLauncher).navigateTo(
                    "accrualDetailInfo",
                    listOf(target as String, accrualDetails.accrualId, accrualDetails.periodId)
                )
            }
            16 -> {
                // Two strings are wrapped in a single PaymentOfAccrual, and the payment screen
                // receives a list holding only that entry.
                val kind = target as String
                val amount = source as String
                (owner as ActivityLauncher).navigateTo("paymentOfAccruals", listOf(PaymentOfAccrual(kind, amount)))
            }
            17 -> {
                val state = source as State<*>

                if ((state.value as AccessFingerState).step == AccessFingerStep.INIT_STEP1) {
                    (owner as ActivityLauncher).back()
                } else {
                    (target as MyPassAccessFingerViewModel).onBackStep()
                }
            }
            18 -> {
                val viewRoomState = source as State<*>

                // While edit mode is on, back only turns edit mode off and the screen stays open.
                // A second back press then closes the screen.
                if ((viewRoomState.value as ViewRoomState).isEditMode) {
                    val state = (target as SmartHomeViewRoomViewModel).uiState
                    state.value = state.value.copy(isEditMode = false)
                } else {
                    (owner as ActivityLauncher).back()
                }
            }
            19 -> {
                val isEditMode = ((source as State<*>).value as ViewRoomState).isEditMode
                val viewModel = owner as SmartHomeViewRoomViewModel

                // Acts as a toggle. In edit mode, the room is saved if the saved and current
                // copies differ, otherwise editing just finishes. Outside edit mode, edit mode is
                // switched on.
                if (isEditMode) {
                    // selectedRoom is set before the comparison and the save, so saveRoom and
                    // finishEditing see the room taken from target.
                    viewModel.selectedRoom = target as RoomEntity
                    val state = viewModel.uiState
                    if (state.value.savedRoom != state.value.currentRoom) {
                        viewModel.viewModelScope.launch {
                            viewModel.saveRoom()
                        }
                    } else {
                        viewModel.finishEditing()
                    }
                } else {
                    val state = viewModel.uiState
                    state.value = state.value.copy(isEditMode = true)
                }
            }
            20 -> {
                val navigator = owner as ActivityLauncher
                // When the state is true the screen closes; otherwise the section for the given
                // smart-home type opens.
                if ((source as State<*>).value as Boolean) {
                    navigator.closeScreen()
                } else {
                    SmartHomeNavigator.openSection(navigator, target as SmartHomeType)
                }
            }
            21 -> {
                // When the state is true the screen goes back; otherwise the scenario list opens.
                if ((source as State<*>).value as Boolean) {
                    (owner as ActivityLauncher).back()
                } else {
                    (target as SmartHomeScenarioSettingsViewModel).navigation.open("smartHomeScenariosList")
                }
            }
            22 -> {
                // The position from j() indexes the target list directly. A position outside the
                // list throws IndexOutOfBoundsException before the callback runs.
                val position = (source as U4.x_2).j()
                (owner as (Any?) -> Unit).invoke((target as List<*>)[position])
            }
            23 -> {
                // A LinkedHashMap keeps iteration order, so the chosen keys reach the callback in
                // source order. For example, entries a=true, b=false, c=true give the list [a, c].
                val selected = LinkedHashMap<Any?, Any?>()
                for (entry in (source as p0.v_2).b as Iterable<Map.Entry<*, *>>) {
                    if (entry.value as Boolean) {
                        selected[entry.key] = entry.value
                    }
                }
                (target as (List<*>) -> Unit).invoke(selected.keys.toList())
                (owner as ActivityLauncher).closeScreen()
            }
            24 -> {
                val content = (source as State<*>).value as N.h_2
                val listState = owner as N.A_2
                // The current value of listState.d.f is used as the range passed to A3.B_2
                // together with the content.
                val nearestRange = listState.d.f.value as IntRange
                val keyIndexMap = A3.B_2(nearestRange, content)
                // Returns the result of N.k instead of Unit, so a caller of this kind receives a
                // value.
                return N.k(listState, content, target as N.b_2, keyIndexMap)
            }
            25 -> {
                // toInt truncates fractional values, so 3.7 becomes 3. The first state's value is
                // passed as the first argument.
                val first = ((target as MutableState<*>).value as Number).toInt()
                val second = ((source as MutableState<*>).value as Number).toInt()
                (owner as (Int, Int) -> Unit).invoke(first, second)
            }
            26 -> {
                val firstState = target as MutableState<*>
                val first = (firstState.value as Number).toInt()
                val secondState = source as MutableState<*>
                val second = (secondState.value as Number).toInt()
                // The picker opens with an empty title and the two current values. IntRangeChange
                // is given the same two states, so it can write the changes back into them.
                DrawScopeHost.showRangePicker(
                    owner as j.j_2,
                    "",
                    first,
                    second,
                    IntRangeChange(firstState, secondState, 1),
                    ValueFormat.DEFAULT
                )
            }
            // The screen closes first, and then the callback receives the selected index, which
            // may be null.
            27 -> {
                (owner as ActivityLauncher).closeScreen()
                (target as (Int?) -> Unit).invoke((source as SelectedIndex).index)
            }
            28 -> {
                val id = (target as TimeStamp).id
                val viewModel = owner as IntercomsViewModel
                // The LOADING status is set at once, before the stream loads in a coroutine, so
                // the intercom shows as loading right away.
                viewModel.updateStatus((viewModel.uiState.value as IntercomsState).intercoms, id, ConnectionStatus.LOADING)
                val url = source as String
                viewModel.viewModelScope.launch {
                    viewModel.loadStream(url, id)
                }
            }
            else -> {
                // This branch handles every kind outside 0 to 28. It returns null when N0 finds no
                // rectangle, and otherwise returns a translated rectangle.
                val function = source as () -> Any?
                val coordinator = target as Q0.g0_2
                val responder = owner as Q.j_2
                var result: x0.c_2? = null
                val rect = Q.j_2.N0(responder, coordinator, function)
                if (rect != null) {
                    val node = responder.n as J.l_2
                    // If m1.j_2.a(node.v, 0L) is true, check throws IllegalStateException with the
                    // given message.
                    check(!m1.j_2.a(node.v, 0L)) {
                        "Expected BringIntoViewRequester to not be used before parents are placed."
                    }
                    // Flipping both packed sign bits negates the offset before translating
                    result = rect.i(node.R0(rect, node.v) xor 0x8000000080000000UL.toLong())
                }
                return result
            }
        }
        // Every branch that does not return earlier ends here, so all kinds except 24 and the else
        // branch return Unit.
        return Unit
    }
}
