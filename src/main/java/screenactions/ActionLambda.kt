/*
 * Dispatches UI callbacks through one Function1 object that picks its behaviour by `caseId`. Each
 * branch casts the invocation value `p`, the captured `target` and the captured `argument` to the
 * types that branch expects, so a creator must pair every id with matching values or the cast
 * throws ClassCastException. The branches update view-model state, launch coroutines in
 * `viewModelScope`, fill lazy lists, configure navigation options, resume a suspended connection
 * check, build an OAuth WebView and place drawing layers. Most branches return Unit, but three
 * return an object built from the captured values.
 */
package screenactions

import analytics.Analytics
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import appupdate.AppUpdateResult
import app.actions2.DeviceInfoCleanupAction
import chatlifecycle.ChatLifecycleOwner
import complexjobs.ShowImagesCoroutine
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import connection.ConnectionChecker
import connection.DeviceListItemLambda
import connectresult.ConnectFailure
import connectresult.ConnectResult
import connectresult.ConnectSuccess
import contactjobs.SearchContactsCoroutine
import contactjobs.ToggleContactCoroutine
import app.support.FieldExtractorLambda
import contactstate.AddContactsState
import contactstate.ContactItem
import effects.DisposeAction
import fileutils.FileNames
import hostscreen.HostScreenState
import indexeditems.IndexedItemLambda
import itemcontent.SubscriptionItemsContent
import java.util.Objects
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import layernodes.GraphicsNode
import layernodes.LayerNode
import androidx.compose.foundation.lazy.LazyListScope
import listkeys.LazyItemWrapper
import androidx.compose.ui.Modifier
import navdestinations.NavDestinations
import navgraph.AnimBuilder
import navgraph.BackStackUtils
import navgraph.NavBackStackEntry
import navgraph.NavController
import navgraph.NavGraphBuilder
import navgraph.NavGraphNode
import navgraph.NavLambdas
import navgraph.NavOptionsState
import navhost.NavHostContentLambda
import navigation.ActivityLauncher
import navigation.NavigationArgs
import navigation.ScreenNavigator
import placement.ComposableLayoutHost
import placement.DrawScope
import receiptdata.ReceiptDetails
import receiptjobs.ReceiptAmountCoroutine
import rent.RentAreaType
import ru.evdalio.chats.features.addContacts.viewModel.AddContactsViewModel
import ru.evdalio.chats.features.chat.viewModel.ChatViewModel
import ru.evdalio.ujin20.feature.inAppUpdate.viewModel.AppUpdateViewModel
import ru.evdalio.ujin20.feature.myRent.selectRentAreaType.viewmodel.SelectRentAreaTypeViewModel
import ru.evdalio.ujin20.feature.preMainScreen.complexes.complexInfo.viewModel.ComplexInfoViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAddOauth2ViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAddToRoomViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAvailableDevicesViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeConnectDeviceViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeCreateNewRoomViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeDeviceListViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeNetworkSettingsViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeWiFiDevicesViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketCreateViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketFilesAttachViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketsListViewModel
import ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel.UniserviceReceiptListViewModel
import ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel.UniserviceReceiptViewModel
import app.navigation.args.ClosedSheet
import smarthomejobs.ConnectOauthCoroutine
import smarthomejobs.SsidConnectCoroutine
import smarthomemodels.AvailableDevice
import smarthomemodels.ConnectDeviceItem
import smarthomemodels.WifiDevice
import smarthomestate.AddToRoomState
import smarthomestate.DeviceListState
import smarthomestate.OauthAction
import smarthomestate.OauthCompletedAction
import smarthomestate.OauthConnectAction
import smarthomestate.OauthState
import smartHome.ui.AddDeviceEnumItem
import smarthomeui.AddToRoomAction
import smartHome.ui.CreateRoomItemLambda
import smarthomeui.HtmlViewerInterface
import smarthomeui.RoomDeviceItemsContent
import smartHome.ui.RoomDevicesLambda
import smartHome.ui.SmartHomeListItems
import status.ConnectionStatus
import app.tickets.StateOption
import app.tickets.StateOptionBase
import app.tickets.UpdateAttachmentsCoroutine
import app.tickets.UploadFileCoroutine
import ticketstate.AttachmentItem
import ticketstate.TicketFieldItem
import updatestate.UpdateAction
import webclient.WebViewClientAdapter

/**
 * Holds a branch id and two captured values. The arity 1 passed to Lambda matches the single
 * parameter of `invoke`, and instances are immutable once built.
 */
class ActionLambda(
    @JvmField val caseId: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Cases 10, 16 and 22 return a cleanup object, a WebView and a DisposeAction. Every other
     * branch returns Unit.
     */
    override fun invoke(p: Any?): Any = when (caseId) {
        0 -> {
            val text = p as String
            val fieldId = (argument as TicketFieldItem).id
            (target as Function2<Any?, Any?, Any?>).invoke(fieldId, text)
            Unit
        }
        1 -> {
            val fileType = p as AttachType
            // Navigation back runs before the state change, so the picker flags are written after
            // the launcher has already popped.
            ScreenNavigator.navigateBack(target as ActivityLauncher)
            val args = argument as TicketCreateViewModel
            // CAPTURE_IMAGE gives allowCamera=true and allowImage=false, while PICK_IMAGE or
            // PICK_FILE gives the reverse. Any other AttachType sets both flags to false.
            val isCamera = fileType == AttachType.CAPTURE_IMAGE
            val isImage  = fileType == AttachType.PICK_IMAGE || fileType == AttachType.PICK_FILE
            val sm = args.state
            // `copy` keeps all other state fields and replaces only the picker-related ones.
            sm.value = sm.value.copy(allowCamera = isCamera, allowImage = isImage, pickerType = fileType)
            Unit
        }
        2 -> {
            val uri = p as Uri?
            if (uri != null) {
                val contentResolver = argument as ContentResolver?
                val fileName = FileNames.getFileName(contentResolver!!, uri)
                val vm = target as TicketFilesAttachViewModel
                val flow = vm.state
                val currentFile = flow.value.currentKey
                val attaches = flow.value.attachments.toMutableMap()
                // Files of 50 MB and more are not attached
                if (vm.fileStorage.getFile(uri).length() / 1048576 < 50L) {
                    // `getOrPut` inserts an empty list for the current key when it is absent, and
                    // the list is then copied so the state's own list is not mutated.
                    val uploadAttaches = attaches.getOrPut(currentFile) { emptyList() }.toMutableList()
                    // `attachId` and `uploadId` both read `nextAttachId` before the increment
                    // below, so the new item and its upload job carry the same id.
                    val attachId = vm.nextAttachId
                    uploadAttaches.add(AttachmentItem(attachId, -1L, null, uri, fileName, true, false))
                    val uploadId = vm.nextAttachId
                    // The upload and the attachment update are two independent launches, and
                    // nothing here orders their completion.
                    vm.viewModelScope.launch(
                        block = UploadFileCoroutine(vm, uri, uploadId, null) as suspend CoroutineScope.() -> Unit
                    )
                    // The increment happens only for accepted files, so rejected files do not
                    // consume an id.
                    vm.nextAttachId += 1L
                    // Only the local map copy changes here. The state value is never assigned in
                    // this branch, and the map is handed to UpdateAttachmentsCoroutine instead.
                    attaches[currentFile] = uploadAttaches
                    vm.viewModelScope.launch(
                        block = UpdateAttachmentsCoroutine(vm, attaches, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
            Unit
        }
        3 -> {
            val query = p as String
            val vm = target as AddContactsViewModel
            val chatId = argument as String
            // Cancelling the previous job means only the search for the latest query can deliver
            // results.
            vm.searchJob?.cancel()
            val smState = vm.state
            // The list and flags are reset on every change, including for queries too short to
            // search.
            smState.value = smState.value.copy(
                showLoading = false,
                showError = false,
                connectionStatus = ConnectionStatus.DISABLED,
                contacts = emptyList()
            )
            // Search starts from two characters
            if (query.length >= 2) {
                // The job is stored so that the next query can cancel it.
                vm.searchJob = vm.viewModelScope.launch(
                    block = SearchContactsCoroutine(vm, query, chatId, null) as suspend CoroutineScope.() -> Unit
                )
            }
            Unit
        }
        4 -> {
            val checked = p as Boolean
            val contactId = (argument as ContactItem).id
            val vm = target as AddContactsViewModel
            vm.viewModelScope.launch(
                block = ToggleContactCoroutine(vm, contactId, checked, null) as suspend CoroutineScope.() -> Unit
            )
            Unit
        }
        5 -> {
            val content = p as LazyListScope
            val smState = target as MutableState<*>
            val items = (smState.value as AddContactsState).contacts
            val size = items.size
            // A key wrapper exists only when FIELD_EXTRACTOR is non-null. Otherwise a null key is
            // passed and the lazy list falls back to position-based keys.
            val key = FieldExtractorLambda.FIELD_EXTRACTOR?.let { LazyItemWrapper(it, items, 6) }
            val contentType = LazyItemWrapper(FieldExtractorLambda.ALWAYS_NULL, items, 7)
            val vm = argument as AddContactsViewModel
            // One row is emitted per contact, and each row receives the list, the state and the
            // view model through SubscriptionItemsContent.
            content.items(
                size,
                key,
                contentType,
                composableLambdaInstance(
                    -632812321,
                    true,
                    SubscriptionItemsContent(items, smState as MutableState<Any?>, vm, 3)
                )
            )
            Unit
        }
        6 -> {
            val result = p as StateOptionBase
            // Only the refresh option both reloads the list and navigates back. Any other option
            // is ignored.
            if (result == StateOption.refresh) {
                (target as TicketsListViewModel).refresh()
                ScreenNavigator.navigateBack(argument as ActivityLauncher)
            }
            Unit
        }
        7 -> {
            val graphBuilder = p as NavGraphBuilder
            val modifier = target as Modifier
            val controllerArgument = argument as HostScreenState
            // Registers a single destination with the route "*" whose content is
            // NavHostContentLambda variant 8.
            NavDestinations.composable(
                graphBuilder,
                "*",
                composableLambdaInstance(
                    2060042705,
                    true,
                    NavHostContentLambda(8, modifier, controllerArgument)
                )
            )
            Unit
        }
        8 -> {
            val listScope = p as LazyListScope
            (target as List<*>).forEachIndexed { index, item ->
                val vm = argument as SelectRentAreaTypeViewModel
                LazyListScope.item(
                    listScope,
                    null,
                    composableLambdaInstance(
                        -900776422,
                        true,
                        IndexedItemLambda(item as RentAreaType, index, vm, 5)
                    ),
                    3
                )
            }
            Unit
        }
        9 -> {
            // `toInt` truncates, so a non-integer Number loses its fraction.
            val position = (p as Number).toInt()
            val vm = target as ComplexInfoViewModel
            val images = argument as List<*>
            vm.viewModelScope.launch(
                block = ShowImagesCoroutine(vm, images, position, null) as suspend CoroutineScope.() -> Unit
            )
            Unit
        }
        10 -> {
            p as DisposableEffectScope
            // The returned object is the DisposableEffect's dispose handler, built from the
            // lifecycle owner and chat view model.
            DeviceInfoCleanupAction(16, target as ChatLifecycleOwner, argument as ChatViewModel)
        }
        11 -> {
            // `isUpdate` is true only when availability equals 2.
            val updateAvailable = (p as AppUpdateResult).availability == 2
            val smState = (target as AppUpdateViewModel).state
            smState.value = smState.value.copy(action = argument as UpdateAction, isUpdate = updateAvailable)
            Unit
        }
        12 -> {
            val state = p as NavOptionsState
            val animSetup = NavLambdas.animOptions
            val extendedState = AnimBuilder()
            // Both values are preset to -1 so that anything `animOptions` leaves unset stays -1.
            // The pop animations are always forced to -1.
            extendedState.enter = -1
            extendedState.exit = -1
            animSetup.invoke(extendedState)
            val navOptions = state.builder
            navOptions.enterAnim = extendedState.enter
            navOptions.exitAnim = extendedState.exit
            navOptions.popEnterAnim = -1
            navOptions.popExitAnim = -1
            val backStackEntry = target as NavBackStackEntry
            // Pop-up logic applies only when the target entry is a graph node, and other
            // destinations keep the default back stack.
            if (backStackEntry is NavGraphNode) {
                // Pops up to the start destination unless the current screen already belongs to this graph
                var inCurrentGraph = false
                // Walks the target's hierarchy looking for the parent of the current destination.
                // With no current entry the comparison is against null, so the flag stays false.
                for (entry in BackStackUtils.hierarchy(backStackEntry)) {
                    val navController = argument as NavController
                    if (entry == navController.currentEntry()?.destination?.parent) {
                        inCurrentGraph = true
                        break
                    }
                }
                if (!inCurrentGraph) {
                    val graph = (argument as NavController).graph()
                    // `generateSequence` starts at the root graph and follows start destinations
                    // until one returns null. `last()` is therefore the innermost start
                    // destination, whose id becomes the pop-up target.
                    state.popUpTo(
                        (generateSequence<Any>(graph, NavLambdas.startDestinationOf).last() as NavBackStackEntry).id,
                        NavLambdas.popUpToOptions
                    )
                }
            }
            Unit
        }
        13 -> {
            val result = p as ConnectResult
            // The string result is discarded.
            Objects.toString(result)
            Analytics.log()
            // Only ConnectFailure and ConnectSuccess are handled. Any other result throws before
            // `stop` and `resumeWith`, leaving the continuation suspended.
            val connected = when (result) {
                is ConnectFailure -> false
                ConnectSuccess -> true
                else -> throw NoWhenBranchMatchedException()
            }
            (target as ConnectionChecker).stop()
            (argument as CancellableContinuation<Boolean>).resumeWith(Result.success(connected))
            Unit
        }
        14 -> {
            val listScope = p as LazyListScope
            val state = target as MutableState<*>
            val vm = argument as SmartHomeAddToRoomViewModel
            // The header item is always emitted first, before the device rows or the empty-state
            // items.
            LazyListScope.item(
                listScope,
                null,
                composableLambdaInstance(1348439451, true, RoomDevicesLambda(state as MutableState<Any?>, vm, 0)),
                3
            )
            // `hasDevices` chooses between one row per device and two fixed items built from
            // RoomDevicesLambda variants 1 and 2.
            if ((state.value as AddToRoomState).hasDevices) {
                val devices = (state.value as AddToRoomState).devices
                val size = devices.size
                // As in case 5, the key wrapper is created only when KEY is non-null.
                val key = AddDeviceEnumItem.KEY?.let { LazyItemWrapper(it, devices, 11) }
                val contentType = LazyItemWrapper(AddDeviceEnumItem.CONTENT_TYPE, devices, 12)
                listScope.items(
                    size,
                    key,
                    contentType,
                    composableLambdaInstance(-632812321, true, RoomDeviceItemsContent(devices, vm, 0))
                )
            } else {
                val cell = state as MutableState<Any?>
                LazyListScope.item(
                    listScope,
                    null,
                    composableLambdaInstance(2043554367, true, RoomDevicesLambda(cell, vm, 1)),
                    3
                )
                LazyListScope.item(
                    listScope,
                    null,
                    composableLambdaInstance(608938230, true, RoomDevicesLambda(cell, vm, 2)),
                    3
                )
            }
            Unit
        }
        15 -> {
            val action = p as OauthAction
            // A connect action launches the OAuth coroutine, and a completed action navigates to
            // the add-to-room route. Any other action does nothing.
            if (action is OauthConnectAction) {
                val vm = target as SmartHomeAddOauth2ViewModel
                vm.viewModelScope.launch(
                    block = ConnectOauthCoroutine(vm, null) as suspend CoroutineScope.() -> Unit
                )
            } else if (action is OauthCompletedAction) {
                // The route receives one argument, `false`, with empty navigation args.
                val routeArgs = listOf(false)
                ScreenNavigator.navigate(
                    argument as ActivityLauncher,
                    "smartHomeAddDeviceToRoom",
                    routeArgs,
                    NavigationArgs.EMPTY,
                    2
                )
            }
            Unit
        }
        16 -> {
            val context = p as Context
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the WebView fills its parent in both
            // directions.
            val fillMaxWidth = -1
            val fillMaxSize = -1
            val webView = WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    fillMaxWidth,
                    fillMaxSize
                )
                // The client is wired before any page loads, so the first navigation already
                // passes through it.
                webViewClient = WebViewClientAdapter(this, 1)
                settings.javaScriptEnabled = true
                settings.javaScriptCanOpenWindowsAutomatically = true
                settings.mediaPlaybackRequiresUserGesture = false
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
            }
            // The interface is added before `loadUrl`, because WebView exposes injected objects
            // only to pages loaded afterwards. Scripts see the object under the name "HtmlViewer".
            webView.addJavascriptInterface(
                HtmlViewerInterface(target as SmartHomeAddOauth2ViewModel),
                "HtmlViewer"
            )
            // The URL is read once, when the view is created, and later changes to the state do
            // not reload the page here.
            webView.loadUrl(((argument as MutableState<*>).value as OauthState).url)
            webView
        }
        17 -> {
            val checked = p as Boolean
            val deviceId = (argument as AvailableDevice).id
            (target as SmartHomeAvailableDevicesViewModel).onDeviceChecked(deviceId, checked)
            Unit
        }
        18 -> {
            val listScope = p as LazyListScope
            (target as List<*>).forEachIndexed { _, item ->
                val vm = argument as SmartHomeAvailableDevicesViewModel
                LazyListScope.item(
                    listScope,
                    null,
                    composableLambdaInstance(
                        758176435,
                        true,
                        SmartHomeListItems(0, item as AvailableDevice, vm)
                    ),
                    3
                )
            }
            Unit
        }
        19 -> {
            val listScope = p as LazyListScope
            (target as List<*>).forEachIndexed { targetIndex, userDevice ->
                val vm = argument as SmartHomeConnectDeviceViewModel
                LazyListScope.item(
                    listScope,
                    null,
                    composableLambdaInstance(
                        -1278043418,
                        true,
                        IndexedItemLambda(userDevice as ConnectDeviceItem, vm, targetIndex)
                    ),
                    3
                )
            }
            Unit
        }
        20 -> {
            val content = p as LazyListScope
            val nameState = (target as MutableState<*>) as MutableState<Any?>
            val vm = argument as SmartHomeCreateNewRoomViewModel
            // Both items share the same name state, so an edit in one is visible to the other on
            // recomposition.
            LazyListScope.item(
                content,
                null,
                composableLambdaInstance(-1073585057, true, CreateRoomItemLambda(nameState, vm, 0)),
                3
            )
            LazyListScope.item(
                content,
                null,
                composableLambdaInstance(-1517197432, true, CreateRoomItemLambda(nameState, vm, 1)),
                3
            )
            Unit
        }
        21 -> {
            val listScope = p as LazyListScope
            val state = target as MutableState<*>
            val devices = (state.value as DeviceListState).devices
            val size = devices.size
            // A null key is passed, so rows are keyed by position, and the content type comes from
            // DeviceListItemLambda variant 1.
            val contentType = DeviceListItemLambda(devices, 1)
            val vm = argument as SmartHomeDeviceListViewModel
            listScope.items(
                size,
                null,
                contentType,
                composableLambdaInstance(
                    -1091073711,
                    true,
                    SubscriptionItemsContent(devices, state as MutableState<Any?>, vm, 9)
                )
            )
            Unit
        }
        22 -> {
            p as DisposableEffectScope
            val vm = target as SmartHomeNetworkSettingsViewModel
            val ssid = argument as String
            // The SSID coroutine starts only when the stored SSID is blank. The dispose action is
            // returned in either case.
            if (vm.state.value.ssid.isBlank()) {
                vm.viewModelScope.launch(
                    block = SsidConnectCoroutine(ssid, vm, null) as suspend CoroutineScope.() -> Unit
                )
            }
            DisposeAction(vm, 11)
        }
        23 -> {
            val confirmed = p as Boolean
            val launcher = target as ActivityLauncher
            // Both answers pop the back stack. Only a confirmation also schedules the add-to-room
            // action to run after navigation.
            if (confirmed) {
                launcher.popBackStack()
                launcher.runAfterNavigation(ClosedSheet(AddToRoomAction(argument as SmartHomeAddToRoomViewModel, 19)))
            } else {
                launcher.popBackStack()
            }
            Unit
        }
        24 -> {
            val checked = p as Boolean
            val id = (argument as WifiDevice).id
            (target as SmartHomeWiFiDevicesViewModel).onDeviceChecked(id, checked)
            Unit
        }
        25 -> {
            val content = p as LazyListScope
            (target as List<*>).forEachIndexed { _, item ->
                val vm = argument as SmartHomeWiFiDevicesViewModel
                LazyListScope.item(
                    content,
                    null,
                    composableLambdaInstance(
                        -712724614,
                        true,
                        SmartHomeListItems(2, item as WifiDevice, vm)
                    ),
                    3
                )
            }
            Unit
        }
        26 -> {
            // The Boolean value is ignored, and every call launches the amount coroutine with an
            // empty third argument.
            p as Boolean
            val vm = target as UniserviceReceiptViewModel
            val receiptId = argument as String
            vm.viewModelScope.launch(
                block = ReceiptAmountCoroutine(vm, receiptId, "", null) as suspend CoroutineScope.() -> Unit
            )
            Unit
        }
        27 -> {
            val typeKey = p as String
            val details = argument as ReceiptDetails
            // Falls back to an empty string when info, account or number is null.
            val keyFromDetails = details.info?.account?.number ?: ""
            UniserviceReceiptListViewModel.load(
                target as UniserviceReceiptListViewModel,
                keyFromDetails,
                false,
                typeKey,
                2
            )
            Unit
        }
        28 -> {
            val scope = p as DrawScope
            val layerBlock = (argument as LayerNode).layerBlock
            // Places the host at offset (0, 0) with the layer block taken from the LayerNode.
            DrawScope.placeWithLayer(scope, target as ComposableLayoutHost, 0, 0, layerBlock, 4)
            Unit
        }
        else -> {
            val scope = p as DrawScope
            val layerBlock = (argument as GraphicsNode).layerBlock
            DrawScope.placeWithLayer(scope, target as ComposableLayoutHost, 0, 0, layerBlock, 4)
            Unit
        }
    }
}
