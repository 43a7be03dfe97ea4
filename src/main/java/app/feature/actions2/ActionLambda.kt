/*
 * Bundles three untyped values and a case number into a no-argument function, so one class can
 * stand for many UI actions. Calling invoke picks a branch by case, casts emitter, argument and
 * payload to the types that branch needs, and then runs the action. The actions close or open
 * screens through ScheduleHost and ScheduleNode, update view-model state, start loads in
 * viewModelScope, open the dialer or start an ActivityLauncher. The role of each field changes
 * from branch to branch, so callers must pass objects of exactly the cast types, or invoke throws
 * ClassCastException.
 */
package app.feature.actions2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import automodes.SmartHomeAutoModesState
import chat.ChatState
import complexes.ComplexContact
import complexes.ComplexHolder
import controls.ChangeNetworkEvent
import events.AttachmentsNotifier
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import launchers.ActivityLauncher
import loading.LoadState
import market.ProfileRepository
import media.TicketImage
import navigation.ScheduleHost
import navigation.ScheduleNode
import networkdevices.AvailableDeviceItem
import networks.NetworkListState
import app.poll.list.PollListCell
import app.preferences.PreferenceKeys
import receipts.ReceiptsHolder
import app.di.ApartmentsFilterResIds
import ru.evdalio.chats.features.chat.viewModel.ChatViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketOffersViewModel
import ru.evdalio.ujin20.feature.myRent.searchRent.viewmodel.SearchRentViewModel
import ru.evdalio.ujin20.feature.preMainScreen.complexes.complexInfo.viewModel.ComplexInfoViewModel
import ru.evdalio.ujin20.feature.preMainScreen.developer.viewModel.DeveloperViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAddToRoomViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeConnectDeviceViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeDeviceTypeViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeWiFiDevicesViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.autoModes.SmartHomeAutoModesViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.changeNetwork.SmartHomeChangeNetworkViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketCreateViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketFilesAttachViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketInfoViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.state.GalleryState
import ru.evdalio.ujin20.feature.tickets.viewModel.state.TicketAttachmentData2
import ru.evdalio.ujin20.feature.tickets.viewModel.state.TicketFilesAttachState
import ru.evdalio.ujin20.feature.tickets.viewModel.state.TicketScreenType
import ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel.UniserviceReceiptListViewModel
import services.ServiceHolderB
import sheets.ChangeNetworkState
import app.navigation.args.ItemTypeParams
import sheets.NavArgs
import app.navigation.args.TicketInfoParams
import sheets.UniserviceReceiptDetail
import smartdevices.SmartHomeItem
import smartdevices.SmartHomeModeName
import smarthome.SmartHomeDeviceTypeState
import smarthome.SmartHomeDeviceTypeUiState
import smarthome.SmartHomeSignal
import smarthome.SmartHomeWiFiState
import storage.FileStorage
import app.booking.ui.resolveText
import ticketdata.TicketDetails
import ticketdata.TicketRecord
import ticketoptions.TicketAction
import ticketoptions.TicketInfoSource
import ticketoptions.TicketSource
import tours.TourStep
import uitext.ResourceId

/**
 * Each case reads the fields in its own roles. For example, emitter is the ScheduleHost in most
 * cases but a view model or callback in others. Any case outside 0 to 22 runs the change-network
 * branch.
 */
class ActionLambda(
    val emitter: Any,
    val argument: Any,
    val payload: Any,
    val case: Int
) : () -> Unit {

    /**
     * This constructor and the next only reorder their parameters into the primary constructor, so
     * the host can be passed second or third. In both, the host is stored in emitter.
     */
    constructor(argument: Any, payload: Any, emitter: ScheduleHost, case: Int) : this(emitter, argument, payload, case)

    constructor(argument: Any, emitter: ScheduleHost, payload: Any, case: Int) : this(emitter, argument, payload, case)

    override fun invoke() {
        when (case) {
            // Clears the flag before popping the screen, then reloads the search view model.
            0 -> {
                val state = payload as MutableState<Boolean>
                state.value = false

                val screen = emitter as ScheduleHost
                ScheduleNode.pop(screen)

                val viewModel = argument as SearchRentViewModel
                viewModel.reload()
            }
            1 -> {
                val complexItem = argument as ServiceHolderB
                // A disabled holder makes this action do nothing at all.
                if (complexItem.enabled) {
                    val pick = payload as PollListCell
                    val screen = emitter as ScheduleHost


                    screen.show(NavArgs(pick.id))
                }
            }
            2 -> {
                val viewModel = argument as MarketOffersViewModel
                // The load is launched and not awaited, so navigation happens right away.
                viewModel.viewModelScope.launch { viewModel.load() }
                val state = payload as State<ProfileRepository>
                // The profile is read once, at click time, so a later change to the state is not
                // seen by this navigation.
                val profile = state.value as ProfileRepository

                val screen = emitter as ScheduleHost
                ScheduleNode.navigate(screen, "marketCompany", profile.companyId, null, 10)
            }
            3 -> {
                val createViewModel = argument as TicketFilesAttachViewModel
                // The selected page comes from pageState, but the files come from filesState. Both
                // must hold a TicketFilesAttachState.
                val idx = (createViewModel.pageState.value as TicketFilesAttachState).selectedPage
                // A page with no entry yields null, which becomes an empty list below. For
                // example, files [a loading, b ok, c failed] give [b].
                val pageFiles = (createViewModel.filesState.value as TicketFilesAttachState).filesByPage[idx]
                // Only files that are neither loading nor failed are passed on
                val validFiles = pageFiles?.filter { !it.isLoading && !it.hasError } ?: emptyList()
                (createViewModel.repository as FileStorage).data = mapOf("FILES" to validFiles)

                // The upload runs in the background, and the steps below do not wait for it.
                createViewModel.viewModelScope.launch {
                    createViewModel.upload()
                }

                // The screen type is fixed to FILES, so only the FILES branch below ever runs.
                val pageType = TicketScreenType.FILES
                val complexItem = payload as TicketCreateViewModel
                when (pageType) {
                    TicketScreenType.FILES -> {
                        // Reads the FILES entry from the create view model's own repository, not
                        // the one written above. The cast further down needs it to be a non-null
                        // List<TicketAttachmentData2>.
                        val elementID = (complexItem.repository as FileStorage).data["FILES"]
                        val state = complexItem.state
                        // With no selected field, the list is stored under the empty-string key.
                        val key = state.value.selectedFieldId ?: ""
                        // The map is copied and the whole state value is replaced, so observers
                        // see a new object. An existing entry under the same key is overwritten.
                        val attachments = state.value.attachments.toMutableMap()
                        attachments[key] = elementID as List<TicketAttachmentData2>
                        state.value = state.value.copy(attachments = attachments)
                        attachments.toString()
                        // Listeners are notified only after the state already holds the new
                        // attachments.
                        AttachmentsNotifier.notifyChanged()
                    }
                    else -> {}
                }

                val screen = emitter as ScheduleHost
                screen.back()
            }
            4 -> {
                val viewModel = argument as TicketCreateViewModel
                // The same literal id is selected here and passed as the route argument below, so
                // the selected field matches the attach screen.
                viewModel.selectField("default_field_id")

                val screen = emitter as ScheduleHost
                val firstField = payload as List<*>
                val elementID = "default_field_id"
                ScheduleNode.navigate(screen, "ticketAttachFiles", listOf(elementID, firstField), null, 10)
            }
            5 -> {
                val context = argument as Context
                val page = ResourceId(ApartmentsFilterResIds.tickets_company)
                // The title is resolved now, with the given context, so the sheet gets plain text.
                val title = page.resolveText(context)

                val page2 = TicketSource
                val page3 = payload as TicketCreateViewModel
                // onCompanyClick runs only when the sheet invokes this lambda, not when the action
                // runs.
                val page4: () -> Unit = {
                    page3.onCompanyClick()
                }
                val screen = emitter as ScheduleHost
                val screenRoute = ItemTypeParams(title, page2, page4)
                screen.show(screenRoute)
            }
            6 -> {
                val state = argument as (TicketAction) -> Unit
                val state2 = payload as TicketAction
                // The chosen action is delivered to the callback before the screen is popped.
                state.invoke(state2)

                val screen = emitter as ScheduleHost
                ScheduleNode.pop(screen)
            }
            7 -> {
                val viewModel = argument as TicketInfoViewModel
                viewModel.setOpened(true)

                // The route comes from a preference holder, and its value must be a String.
                val state = PreferenceKeys.ticketRoute.value as String
                val complexItem = payload as TicketRecord
                val id = complexItem.id.toString()
                val screen = emitter as ScheduleHost
                var state2 = false
                // The call navigates first and pops afterwards, passing the ticket id as text.
                ScheduleNode.navigateTo(screen, state, id, state2, 4)

                ScheduleNode.pop(screen)
            }
            8 -> {
                val images = argument as List<TicketImage>
                // indexOf gives the first equal image, or -1 if the tapped image is not in the
                // list. For example, in [x, y, z], tapping y gives index 1 with urls [x.url,
                // y.url, z.url].
                val value = images.indexOf(payload as TicketImage)

                val viewModel = emitter as TicketInfoViewModel
                val state = viewModel.state
                val images2 = images.map { it.url }
                val index = value
                // The same index is written both into GalleryState and into the top-level index
                // field.
                state.value = state.value.copy(gallery = GalleryState(images2, index), index = index)
            }
            9 -> {
                val complexItem = argument as TicketDetails
                val elementID = complexItem.id
                val routeId = TicketInfoSource
                val viewModel = payload as TicketInfoViewModel


                val screen = emitter as ScheduleHost
                // The sheet gets the ticket id, its author, the view model and TicketInfoSource as
                // its origin.
                screen.show(TicketInfoParams(elementID, complexItem.authorId, viewModel, routeId))
            }
            10 -> {
                val viewModel = emitter as ComplexInfoViewModel
                viewModel.viewModelScope.launch { viewModel.load() }

                val complexItem = payload as ComplexContact
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                val uri = Uri.parse("tel:" + complexItem.phone)
                val intent = Intent(Intent.ACTION_DIAL, uri)
                val context = argument as Context
                // The load launched above is not awaited before the dialer starts.
                context.startActivity(intent)
            }
            11 -> {
                val viewModel = argument as ComplexInfoViewModel
                viewModel.viewModelScope.launch { viewModel.loadTourForm() }

                val state = payload as State<ComplexHolder>
                val complexItem = state.value.info
                // A missing info gives a null name, and that null is passed as the first route
                // argument.
                val t = complexItem?.name

                val screen = emitter as ScheduleHost
                val tourType = TourStep.TOUR

                ScheduleNode.navigate(screen, "tourAndReserveForm", listOf(t, tourType, state.value.info?.params), null, 10)
            }
            12 -> {
                val state = payload as State<ChatState>
                // In edit mode the chat is reloaded and the screen stays; otherwise the screen is
                // left.
                if (state.value.isEditMode) {
                    val viewModel = argument as ChatViewModel
                    viewModel.viewModelScope.launch { viewModel.load() }
                } else {
                    val screen = emitter as ScheduleHost
                    screen.back()
                }
            }
            13 -> {
                val state = payload as MutableState<Boolean>
                // Hides the flag before launching.
                state.value = false

                val state2 = argument as List<String>
                // Duplicates are removed, keeping first occurrences in order. For example, [a, b,
                // a] becomes [a, b].
                val list = state2.distinct()
                val array = list.toTypedArray()
                val launcher = emitter as ActivityLauncher
                launcher.launch(array)
            }
            14 -> {
                val state = payload as MutableState<Map<String, Boolean>?>
                // The state is cleared before the callback runs. The callback gets the map from
                // argument, not from the state.
                state.value = null

                val state2 = argument as Map<String, Boolean>
                val result = state2
                val callback = emitter as (Map<String, Boolean>) -> Unit
                callback.invoke(result)
            }
            15 -> {
                val viewModel = emitter as DeveloperViewModel
                viewModel.viewModelScope.launch { viewModel.load() }

                val state = payload as String
                // Same flow as case 10, but the number comes straight from payload as a String.
                val uri = Uri.parse("tel:$state")
                val intent = Intent(Intent.ACTION_DIAL, uri)
                val context = argument as Context
                context.startActivity(intent)
            }
            16 -> {
                val state = argument as SmartHomeSignal
                val roomId = state.name
                val complexItem = payload as SmartHomeItem
                val deviceId = complexItem.value

                val viewModel = emitter as SmartHomeAddToRoomViewModel

                // The matching signal takes the picked value, the others keep theirs
                val signals = viewModel.state.value.signals.map { a ->
                    a.copy(value = if (a.name == roomId) deviceId else a.value)
                }
                viewModel.state.update { it.copy(signals = signals) }

                // Runs after the update, so it sees the new signal list.
                viewModel.onSignalsChanged()
            }
            17 -> {
                val state = argument as State<SmartHomeDeviceTypeState>
                // The selection and flag are read before clearSelection below, so the launched
                // load still gets the old values.
                val dId = state.value.selected.item
                val state2 = payload as State<SmartHomeDeviceTypeUiState>
                val dType = state2.value.isChecked

                val viewModel = emitter as SmartHomeDeviceTypeViewModel
                viewModel.viewModelScope.launch { viewModel.load(dId, dType) }

                SmartHomeDeviceTypeViewModel.clearSelection(viewModel)
            }
            18 -> {
                val viewModel = emitter as SmartHomeWiFiDevicesViewModel
                viewModel.viewModelScope.launch { viewModel.load() }

                val state = payload as State<SmartHomeWiFiState>
                val deviceID = state.value.devices
                val viewModel2 = argument as SmartHomeConnectDeviceViewModel
                // Starts the connect load with the current device list. The flags below are reset
                // right away, without waiting for either load.
                viewModel2.viewModelScope.launch { viewModel2.load(deviceID) }

                viewModel2.isConnecting = false

                val viewModelState = viewModel2.errorState
                viewModelState.value = null
            }
            19 -> {
                val viewModel = argument as SmartHomeWiFiDevicesViewModel
                // Scanning stops before the network settings screen opens.
                viewModel.stopScan()

                val state = payload as MutableState<String>
                val elementID = state.value
                val page = elementID as Any

                val screen = emitter as ScheduleHost
                ScheduleNode.navigate(screen, "smartHomeNetworkSettings", listOf(page, true), null, 10)
            }
            20 -> {
                val holder = argument as ReceiptsHolder
                val service = holder.services
                // Picks the first selected service, or null if none is selected. The detail sheet
                // still gets the full list.
                val elem = service.firstOrNull { it.isSelected }



                val loader = payload as UniserviceReceiptListViewModel


                val screen = emitter as ScheduleHost
                // The detail sheet gets a lambda that reloads the receipt list whenever it is
                // called.
                screen.show(UniserviceReceiptDetail(service, elem, { loader.load() }))
            }
            21 -> {
                val state = payload as State<SmartHomeAutoModesState>
                val interval = state.value.interval

                val viewModel = argument as SmartHomeAutoModesViewModel
                // The interval is read from the state at click time and applied before the screen
                // is popped.
                viewModel.setInterval(interval)

                val screen = emitter as ScheduleHost
                ScheduleNode.pop(screen)
            }
            22 -> {
                val complexItem = payload as SmartHomeModeName
                val name = complexItem.name

                val viewModel = argument as SmartHomeAutoModesViewModel
                // Applies the chosen mode name, then closes the picker.
                viewModel.setModeName(name)

                val screen = emitter as ScheduleHost
                ScheduleNode.pop(screen)
            }
            else -> {
                val state = payload as State<NetworkListState>
                val devices = state.value.devices
                val networks = devices.filter { it.isSelected }

                val viewModel = argument as SmartHomeChangeNetworkViewModel
                // Keeps non-blank SSIDs of the selected devices, with no duplicates. For example,
                // [home, "", home, guest] becomes [home, guest].
                val availableSsids = networks.mapNotNullTo(mutableListOf()) { item ->
                    item.ssid.takeIf { it.isNotBlank() }
                }.distinct()

                viewModel.state.update {
                    it.copy(
                        scannedDevices = networks.map { device ->
                            AvailableDeviceItem(
                                deviceId = device.id,
                                name = device.name,
                                mode = LoadState.LOADING,
                                payload = device.info
                            )
                        },
                        availableSsids = availableSsids,
                        selectedSsid = ChangeNetworkEvent.DISABLED
                    )
                }

                val screen = emitter as ScheduleHost
                // The sheet opens only after the state has been filled.
                screen.show(ChangeNetworkState)
            }
        }
    }
}
