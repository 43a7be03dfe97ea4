/*
 * Turns one single-argument callback class into many behaviours, chosen by the integer tag `type`
 * and fed by two captured values. `invoke` casts the incoming argument and the captured values to
 * whatever that tag expects, then calls a private extension helper. Helpers fill lazy lists,
 * change view-model state flows, launch coroutines, register listeners, place layers or draw
 * paths. A wrong pairing of tag and captured values fails only at call time, with a
 * ClassCastException.
 */
package app.actions

import android.content.Context

import java.util.Calendar

import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Lambda

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

import painting.ContentPainter
import toggles.ToggleItemBuilder
import app.ui.dispatch.ItemBuilder
import app.ui.dispatch.ItemHolder
import contextitems.ContextItemBuilder
import app.actions2.DeviceInfoCleanupAction
import app.actions2.ItemKind
import readeritems.ReaderItemBuilder
import sizing.AnimationHolder
import sizing.LayoutContext
import sizing.ScrollHolder
import sizing.TransitionState
import motion.AnimationGroup
import motion.BlockResult
import motion.Converters
import motion.CoroutineBlock
import motion.GroupAnimation
import motion.GroupEntry
import motion.MotionSpec
import motion.MotionSpecs
import motion.SwipeListener
import motion.SwipeState
import motion.TransitionSegment
import motion.ValueConverter
import motion.ValueEntry
import bluetoothstate.BluetoothChooseState
import bluetoothstate.BluetoothReaderState
import contactgroups.ContactGroupType
import carditems.CardItemBuilder
import app.navigation.args.PaymentParams
import app.navigation.args.SheetCallback
import favoriteitems.FavoriteEstate
import favoriteitems.FavoriteItem
import favoriteitems.FavoriteOther
import receivers.Callback2
import receivers.Holder
import broadcast.RxHelper
import app.contacts.CreateContactCoroutine
import favoritestate.FavoritesState
import favoritestate.SortOrder
import filteritems.FilterItemBuilder
import analytics.Analytics
import app.contacts.createnew.ContactRef
import contacts.CreateNewState
import accesscard.AccessCardState
import app.di.ApartmentsFilterStrings
import smarthome.deviceinfo.work.ArchiveSignalCoroutine
import signals.DeviceArchiveState
import signals.SignalItem
import signals.SignalsRenameState
import eventfilter.DateCoroutine
import eventfilter.DateFilterConstants
import eventfilter.DateFilterType
import eventfilter.FilterCoroutine
import eventstate.EventFilterItem
import eventstate.EventFilterState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import uitext.ResourceId
import units.OffsetMath
import units.SizeValue
import smarthome.SmartHomeType
import navigation.ActivityLauncher
import androidx.compose.runtime.internal.composableLambdaInstance
import callbacks.DeferredCallbackHolder
import shapes.FillBrush
import shapes.PathOutline
import shapes.ShapePath
import drawing.CanvasScope
import placement.PlacedLayer
import placement.PlacementHost
import geometry.GeometryUtils
import androidx.compose.foundation.lazy.LazyListScope
import ru.evdalio.chats.features.createNew.viewModel.CreateNewViewModel
import ru.evdalio.ujin20.feature.myPass.accessBluetooth.viewModel.MyPassAccessBluetoothChooseViewModel
import ru.evdalio.ujin20.feature.myPass.accessBluetooth.viewModel.MyPassAccessBluetoothReaderViewModel
import ru.evdalio.ujin20.feature.myPass.accessCard.viewModel.MyPassAccessCardViewModel
import ru.evdalio.ujin20.feature.preMainScreen.favorites.viewModel.FavoritesEstateObjectsViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceArchiveViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeSignalsRenameViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.events.SmartHomeEventsFilterViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.mainScreen.SmartHomeMainViewModel

// Single-argument callback; [type] selects the behaviour, [first] and [second] are its captured values.
class DispatchLambda(
    val type: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Tag 12 keeps the two-argument function as `first` and the default converter as `second`, so
     * branch 12 calls it with a value and that value's converted raw form.
     */
    constructor(function: (Any?, Any?) -> Any?) : this(12, function, Converters.defaultConverter)

    /**
     * Each branch returns its helper's result: Unit for side effects, Boolean for branch 0, and a
     * MotionSpec, BlockResult or DeviceInfoCleanupAction for the motion branches. Any tag above 28
     * falls to the plain path drawing.
     */
    override fun invoke(obj: Any?): Any? = when (type) {

        // ── 0: queue a load request unless one for the same load type is already pending ──
        0 -> {
            // The argument is the controller that owns the queue; `first` is the load type asked
            // for and `second` the paging state for it.
            val pagingController = obj as PagingController
            val type = first as LoadType
            val state = second as PagingState

            val q = pagingController.pendingLoads
            // Only one pending request per load type is kept, so a repeat request only refreshes
            // the stored state.
            val existing = q.find { it.loadType == type }

            // Stays false when an existing entry was updated or the request was refused. It also
            // stays false on the REQUIRES_REFRESH path, although that path queues a request.
            var added = false
            if (existing != null) {
                existing.state = state
            } else {
                // Availability is indexed by the enum ordinal, so the array must have one slot per
                // LoadType.
                val loadState = pagingController.availability[type.ordinal]
                val refreshType = LoadType.REFRESH
                // A non-refresh load that must wait for a refresh is queued without checking the
                // error slot.
                if (loadState === LoadAvailability.REQUIRES_REFRESH && type !== refreshType) {
                    q.add(PendingLoad(type, state))
                } else {
                    // Otherwise only an UNBLOCKED type, or REFRESH in any state, may be queued.
                    // For example, APPEND with UNBLOCKED and no stored error gives true, while
                    // APPEND in any other state gives false and queues nothing.
                    if (loadState === LoadAvailability.UNBLOCKED || type === refreshType) {
                        if (type === refreshType) {
                            // For REFRESH, `setError` is called with null before the error slot is
                            // read below.
                            pagingController.setError(refreshType, null)
                        }
                        // A type with a stored error is not queued.
                        if (pagingController.loadErrors[type.ordinal] == null) {
                            added = q.add(PendingLoad(type, state))
                        }
                    }
                }
            }
            // Boolean result of the attempt; it is true only when `q.add` ran on the unblocked or
            // refresh path.
            added
        }

        // ── 1: run a pending refresh once ──────────────────────────────────────
        1 -> {
            val pagingController = obj as PagingController
            // The flag is cleared before the request, so another call during or after
            // `requestLoad` finds it false and does nothing.
            if (pagingController.refreshPending) {
                pagingController.refreshPending = false
                val dispatcher = first as PagingStateUpdater
                // Asks the updater to load REFRESH through its own accessor, with the captured
                // paging state.
                dispatcher.requestLoad(dispatcher.accessor, LoadType.REFRESH, second as PagingState)
            }
            Unit
        }

        // ── 2: one toggle item per map entry ─────────────────────────────────
        2 -> invokePagingControllerPrimaryItems(obj)

        // ── 3: Bluetooth device choice list ──────────────────────────────────
        3 -> invokeBluetoothChooseScreenContent(obj)

        // ── 4: device archive signal selection ───────────────────────────────
        4 -> invokeSmartHomeDeviceArchioObject(obj)

        // ── 5: signal title edited ───────────────────────────────────────────
        5 -> invokeSmartHomeSignalsRenameTextChanged(obj)

        // ── 6: signals rename list ───────────────────────────────────────────
        6 -> invokeSignalsRenameLazyListContent(obj)

        // ── 7: single item built from a context ──────────────────────────────
        7 -> invokeFolderScreenTopBar(obj)

        // ── 8: Bluetooth reader list ─────────────────────────────────────────
        8 -> invokeAccessBluetoothReaderContent(obj)

        // ── 9: place a layer at its offset ───────────────────────────────────
        9 -> invokeLabel(obj)

        // ── 10: pick the size animation spec ─────────────────────────────────
        10 -> invokeTaskFieldComposeLambda(obj)

        // ── 11: register a swipe listener ────────────────────────────────────
        11 -> invokeDiagnosticAggregatorLaunchedEffect(obj)

        // ── 12: forward value and converted raw value to a two-argument function ──
        12 -> invokeAapOmSdkLambda4(obj)

        // ── 13: start the group job undispatched ─────────────────────────────
        13 -> invokeComicsPageLambda13(obj)

        // ── 14: attach a child group ─────────────────────────────────────────
        14 -> invokeGroupIndicatorForScope(obj)

        // ── 15: cleanup for a group entry ────────────────────────────────────
        15 -> invokeDeviceIdentifiersCollectorToggledItem(obj)

        // ── 16: attach an animation to a group ───────────────────────────────
        16 -> invokeChatRoomHeaderLogoDisposableEffect(obj)

        // ── 17: contact checked / unchecked ──────────────────────────────────
        17 -> invokeCreateContactOnDismissLambda(obj)

        // ── 18: contacts list ────────────────────────────────────────────────
        18 -> invokeCreateNewScreenContent(obj)

        // ── 19: access card list ─────────────────────────────────────────────
        19 -> invokeAccessCardScreenContent(obj)

        // ── 20: open the payment screen for a payment link ───────────────────
        20 -> invokePaymentDaggerOnClose(obj)

        // ── 21: unregister the receiver on completion ────────────────────────
        21 -> invokeLethalRuntimeBridgeOnError(obj)

        // ── 22: date filter action ───────────────────────────────────────────
        22 -> invokeDateTimeRangePickerCallback(obj)

        // ── 23: toggle an event supertype filter ─────────────────────────────
        23 -> invokeSmartHomeEventsFilterOnSelectFilterType(obj)

        // ── 24: events filter list items ─────────────────────────────────────
        24 -> invokeFolderScreenDialogsContent(obj)

        // ── 25: date picked for the start or end of the range ────────────────
        25 -> invokeDateTimeRangePickerTimeCallback(obj)

        // ── 26: favourite object selected ────────────────────────────────────
        26 -> invokeContactContentOnFavoriteTypeClick(obj)

        // ── 27: smart home type chosen ───────────────────────────────────────
        27 -> invokeSmartHomeMainScreenOnWorkplaceToggle(obj)

        // ── 28: draw the content, then the outline's path ────────────────────
        28 -> drawOutlinePath(obj)

        // ── default: draw the content, then the path ─────────────────────────
        else -> drawPainter(obj)
    }
}

// ── branch 2 ─────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokePagingControllerPrimaryItems(obj: Any?): Unit {
    val dispatcher = obj as LazyListScope
    // `first` must be a HashMap of numeric keys to Booleans. Iteration follows HashMap order,
    // which is not insertion order, so the toggle items appear in that order.
    for ((primaryKey, firstItemPlaceholder) in (first as HashMap<*, *>)) {
        // Each key becomes the item index given to the toggle builder; its Boolean becomes
        // `hasNext`.
        val itemIndex = (primaryKey as Number).toInt()
        val hasNext = firstItemPlaceholder as Boolean
        // The same captured callback is handed to every toggle item.
        val onToggle = second as (Any?) -> Any?
        dispatcher.item(
            null,
            composableLambdaInstance(-1784270689, true,
                ToggleItemBuilder(itemIndex, onToggle, hasNext)
            )
        )
    }
}

// ── branch 3 ─────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeBluetoothChooseScreenContent(obj: Any?): Unit {
    val bluetoothChooseScreenContent = obj as LazyListScope
    val logHolder = first as State<Any?>
    // The device list is read from the state's current value when this list content runs, and sets
    // the item count.
    val tracked: BluetoothChooseState = logHolder.value as BluetoothChooseState
    val devices = tracked.devices
    val readerBluetoothDevices = second as MyPassAccessBluetoothChooseViewModel
    // Key is null; `ListItemLambda` with tag 1 supplies the content type. The item builder needs
    // `first` to be a MutableState, because it is cast to one.
    bluetoothChooseScreenContent.items(
        devices.size, null, ListItemLambda(devices, 1), composableLambdaInstance(-1091073711, true,
            ItemBuilder(devices, logHolder as MutableState<Any?>, readerBluetoothDevices, 0)
        )
    )
}

// ── branch 4 ─────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeSmartHomeDeviceArchioObject(obj: Any?): Unit {
    val clickedItemId = obj as String
    (first as ActivityLauncher).popBackStack()
    val value = second as SmartHomeDeviceArchiveViewModel
    // Reported on every selection, whether or not a load follows.
    Analytics.report()
    val archiveState = value.state.value as DeviceArchiveState
    // Only a known signal that is not already selected starts a load
    if (archiveState.signals.containsKey(clickedItemId) && archiveState.selectedSignal != clickedItemId) {
        // The load runs in the view model's scope, so it is cancelled with the view model.
        value.viewModelScope.launch(block = ArchiveSignalCoroutine(value, clickedItemId, null))
    }
}

// ── branch 5 ─────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeSmartHomeSignalsRenameTextChanged(obj: Any?): Unit {
    val text = obj as String
    // Signals are matched by name, not by id, so every signal that shares the edited signal's name
    // gets the new text.
    val signalToVerify = second as SignalItem
    val signalName = signalToVerify.name
    val model = first as SmartHomeSignalsRenameViewModel
    val flow = model.state
    val value = flow.value as SignalsRenameState
    val filtered = (flow.value as SignalsRenameState).signals.map {
        // Rebuilt with the same id, name and title and the typed text as its fourth field; other
        // signals are kept as they are.
        if (it.name == signalName) SignalItem(it.id, it.name, it.title, text) else it
    }
    // The flow is written with a copy of the state read above, which changes only `signals`.
    flow.value = value.copy(signals = filtered)
    // Called after the write, once the flow holds the edited list.
    model.updateValidity()
}

// ── branch 6 ─────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeSignalsRenameLazyListContent(obj: Any?): Unit {
    val rootDispatcher = obj as LazyListScope
    val signalsRenameViewModelData = first as State<Any?>
    // The signals snapshot fixes the item count. `ItemHolder` with `ItemKind.standard` and tag 2
    // gives each item's content type.
    val combined = (signalsRenameViewModelData.value as SignalsRenameState).signals
    rootDispatcher.items(
        combined.size, null, ItemHolder(ItemKind.standard, combined, 2),
        composableLambdaInstance(-632812321, true,
            ItemBuilder(combined, signalsRenameViewModelData as MutableState<Any?>, second as SmartHomeSignalsRenameViewModel, 1)
        )
    )
}

// ── branch 7 ─────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeFolderScreenTopBar(obj: Any?): Unit {
    // Adds exactly one unkeyed item, whose builder gets the context and the dismiss state.
    val lazyListScope = obj as LazyListScope
    val onDismiss = second as MutableState<Any?>
    val ownerRef = first as Context
    lazyListScope.item(
        null, composableLambdaInstance(-1785556791, true, ContextItemBuilder(ownerRef, onDismiss, 2))
    )
}

// ── branch 8 ─────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeAccessBluetoothReaderContent(obj: Any?): Unit {
    val readerContent = obj as LazyListScope
    // Unlike branch 3, the reader state arrives as a plain value, not a State, so the list
    // reflects the value captured in this lambda.
    val data = first as BluetoothReaderState
    val stateItems = data.readers
    // Keys are null; `ListItemLambda` with tag 3 supplies the content type.
    readerContent.items(
        stateItems.size, null, ListItemLambda(stateItems, 3),
        composableLambdaInstance(-1091073711, true,
            ReaderItemBuilder(stateItems, data, second as MyPassAccessBluetoothReaderViewModel, 0)
        )
    )
}

// ── branch 9 ─────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeLabel(obj: Any?): Unit {
    val node = obj as PlacementHost
    // The depth passed to `placeAt` is read from the scroll holder's position at placement time.
    val zIndex = (second as ScrollHolder).position.current()
    val origin = GeometryUtils.pack(0, 0)
    val root = first as PlacedLayer
    // The host is prepared with the root layer before the layer is placed.
    PlacementHost.prepare(node, root)
    // Adding the packed origin (0, 0) leaves the layer at its own offset. For example, an offset
    // of (12, 30) places it at (12, 30).
    root.placeAt(OffsetMath.plus(origin, root.offset), zIndex, null)
}

// ── branch 10 ────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeTaskFieldComposeLambda(obj: Any?): MotionSpec {
    val field = obj as TransitionSegment
    val recomp = first as LayoutContext
    // Looks up the size state recorded for the segment's initial state; a missing entry is treated
    // as packed size 0.
    val curState = recomp.targets.lookup(field.initialState) as State<Any?>?
    val w = if (curState != null) (curState.value as SizeValue).packed else 0L
    // Same lookup for the target state, so an unseen state animates from or to size zero.
    val fw = (recomp.targets.lookup(field.targetState) as State<Any?>?)?.let { (it.value as SizeValue).packed } ?: 0L
    val animState = (second as AnimationHolder).transition.value as TransitionState?
    // Falls back to the default spec when there is no transition or it yields none
    return animState?.let { it.specFactory(SizeValue(w), SizeValue(fw)) as MotionSpec? }
        ?: MotionSpecs.defaultSpec()
}

// ── branch 11 ────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeDiagnosticAggregatorLaunchedEffect(obj: Any?): DeviceInfoCleanupAction {
    val swipeState = first as SwipeState
    val listener = second as SwipeListener
    // The listener is added before the state is marked active.
    swipeState.listeners.add(listener)
    swipeState.active.value = true
    // Returns a cleanup action of kind 2 that holds the same state and listener. Branches 14, 15
    // and 16 return kinds 3, 4 and 5 the same way.
    return DeviceInfoCleanupAction(2, swipeState, listener)
}

// ── branch 12 ────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeAapOmSdkLambda4(obj: Any?): Unit {
    val block = obj as ValueEntry
    // The value is read from the entry's state and the raw value is converted by `second`. Both
    // are then passed in that order to the captured function.
    val value = block.valueState.value
    val converted = (second as ValueConverter).convert(block.rawValue)
    (first as (Any?, Any?) -> Any?).invoke(value, converted)
}

// ── branch 13 ────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeComicsPageLambda13(obj: Any?): BlockResult {
    val group = second as AnimationGroup
    (first as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED, block = CoroutineBlock(group, null))
    // The result is a fixed `BlockResult(0)`, whatever the block does.
    return BlockResult(0)
}

// ── branch 14 ────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeGroupIndicatorForScope(obj: Any?): DeviceInfoCleanupAction {
    val group = first as AnimationGroup
    val child = second as AnimationGroup
    // The child is added before the cleanup action that holds both groups is built.
    group.children.add(child)
    return DeviceInfoCleanupAction(3, group, child)
}

// ── branch 15 ────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeDeviceIdentifiersCollectorToggledItem(obj: Any?): DeviceInfoCleanupAction {
    val group = first as AnimationGroup
    val entry = second as GroupEntry
    // Nothing is changed here; it only builds a kind-4 action for the group and entry.
    return DeviceInfoCleanupAction(4, group, entry)
}

// ── branch 16 ────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeChatRoomHeaderLogoDisposableEffect(obj: Any?): DeviceInfoCleanupAction {
    val group = first as AnimationGroup
    val animation = second as GroupAnimation
    // The animation is added to the group's list before the kind-5 action is built.
    group.animations.add(animation)
    return DeviceInfoCleanupAction(5, group, animation)
}

// ── branch 17 ────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeCreateContactOnDismissLambda(obj: Any?): Unit {
    val checked = obj as Boolean
    val contactId = (second as ContactRef).id
    val model = first as CreateNewViewModel
    // The checked flag and the contact id go to the coroutine, which runs in the view model's
    // scope.
    model.viewModelScope.launch(block = CreateContactCoroutine(model, contactId, checked, null))
}

// ── branch 18 ────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeCreateNewScreenContent(obj: Any?): Unit {
    val listState = obj as LazyListScope
    val viewData = first as State<Any?>
    val elementsList2 = (viewData.value as CreateNewState).contacts
    val headerContent = ContactGroupType.header
    // The header group type may be null. In that case no key function is passed to `items`, and
    // the list uses its default keys.
    var headerTypeHolder: ItemHolder? = null
    if (headerContent != null) {
        headerTypeHolder = ItemHolder(headerContent, elementsList2, 6)
    }
    val contactAuthorType = ContactGroupType.author
    val elementsList = second as CreateNewViewModel
    // `ItemHolder` tag 6 supplies keys and tag 7 the content type, both over the same contacts
    // snapshot.
    listState.items(elementsList2.size, headerTypeHolder,
        ItemHolder(contactAuthorType, elementsList2, 7),
        composableLambdaInstance(-632812321, true,
            ItemBuilder(elementsList2, viewData as MutableState<Any?>, elementsList, 5)
        )
    )
}

// ── branch 19 ────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeAccessCardScreenContent(obj: Any?): Unit {
    val fun_ = obj as LazyListScope
    val codeHolder = first as AccessCardState
    val listOfItems = codeHolder.cards
    // Card count comes from the captured state. `ListItemLambda` with tag 9 gives the content
    // type, and keys are null.
    fun_.items(
        listOfItems.size, null, ListItemLambda(listOfItems, 9),
        composableLambdaInstance(-1091073711, true, CardItemBuilder(listOfItems, codeHolder, second as MyPassAccessCardViewModel, 0))
    )
}

// ── branch 20 ────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokePaymentDaggerOnClose(url: Any?): Unit {
    val paymentLink = url as String
    // The screen title comes from a string resource; the link passed in becomes the page to show.
    val taskDueDateLabel = ResourceId(ApartmentsFilterStrings.receipts_pay_detailed_toolbar_title)
    val callback = second as DeferredCallbackHolder
    // The close handler wraps the deferred holder with tag 1 and is stored in the params before
    // they are opened.
    val params = PaymentParams(taskDueDateLabel, paymentLink, onClose = SheetCallback(callback, 1))
    (first as ActivityLauncher).open(params)
}

// ── branch 21 ────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeLethalRuntimeBridgeOnError(obj: Any?): Unit {
    // The argument is ignored. The callback is removed from the helper built from the holder's
    // context.
    RxHelper.from((first as Holder).context).remove(second as Callback2)
}

// ── branch 22 ────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeDateTimeRangePickerCallback(obj: Any?): Unit {
    val action = obj as DateFilterType
    // Start or end makes the picker state point at that end of the range. Back closes the screen,
    // and any other value is ignored.
    if (action == DateFilterConstants.startDate || action == DateFilterConstants.endDate) {
        (second as MutableState<Any?>).value = action
    } else if (action == DateFilterConstants.back) {
        (first as ActivityLauncher).close()
    }
}

// ── branch 23 ────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeSmartHomeEventsFilterOnSelectFilterType(obj: Any?): Unit {
    // Every filter with the same supertype as the clicked item has its enabled flag flipped; other
    // filters are kept.
    val supertypes = (second as EventFilterItem).supertype
    val model = first as SmartHomeEventsFilterViewModel
    val flow = model.state
    val value = flow.value as EventFilterState
    val updated = value.filters.map {
        if (it.supertype == supertypes) EventFilterItem(it.supertype, !it.enabled) else it
    }
    flow.value = value.copy(filters = updated)
    // The coroutine is launched after the flow holds the toggled filters.
    model.viewModelScope.launch(block = FilterCoroutine(model, null))
}

// ── branch 24 ────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeFolderScreenDialogsContent(obj: Any?): Unit {
    val lazyListScope = obj as LazyListScope
    val filterCell = first as MutableState<Any?>
    val model = second as SmartHomeEventsFilterViewModel
    // Two unkeyed items share the same state and view model; the builder gets tag 1 for the first
    // and tag 3 for the second.
    lazyListScope.item(null, composableLambdaInstance(1697632880, true, FilterItemBuilder(filterCell, model, 1)))
    lazyListScope.item(null, composableLambdaInstance(152770727, true, FilterItemBuilder(filterCell, model, 3)))
}

// ── branch 25 ────────────────────────────────────────────────────────────────
// Keeps the range ordered: a later start moves the end, an earlier end moves the start.
private fun DispatchLambda.invokeDateTimeRangePickerTimeCallback(obj: Any?): Unit {
    val selectedTime = obj as Calendar
    val timePickerType = second as MutableState<Any?>
    // The picker state tells which end of the range the picked time belongs to.
    val filterType = timePickerType.value as DateFilterType
    val model = first as SmartHomeEventsFilterViewModel
    val flow = model.state
    if (filterType == DateFilterConstants.startDate) {
        val current = flow.value as EventFilterState
        val end = current.endDate
        // For example, a start on day 10 with the end on day 5 moves the end to day 10. A missing
        // end is also set to the picked time.
        val newEnd = if (end != null && end.before(selectedTime)) selectedTime else current.endDate
        flow.value = current.copy(startDate = selectedTime, endDate = newEnd ?: selectedTime)
    } else if (filterType == DateFilterConstants.endDate) {
        val current = flow.value as EventFilterState
        val start = current.startDate
        // For example, an end on day 3 with the start on day 8 moves the start to day 3. A missing
        // start is also set to the picked time.
        val newStart = if (start != null && start.after(selectedTime)) selectedTime else current.startDate
        flow.value = current.copy(startDate = newStart ?: selectedTime, endDate = selectedTime)
    }
    // Launched whatever the picker type was, so an idle picker still triggers it with unchanged
    // state.
    model.viewModelScope.launch(block = DateCoroutine(model, null))
    // The picker goes back to idle after the launch, so the next pick needs a new start or end
    // choice.
    timePickerType.value = DateFilterConstants.idle
}

// ── branch 26 ────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeContactContentOnFavoriteTypeClick(obj: Any?): Unit {
    val index = (obj as Number).toInt()
    // An index outside the list throws. An item whose id is null ends the call with no state
    // change.
    val itemId = ((first as List<*>)[index] as FavoriteItem).id ?: return
    val model = second as FavoritesEstateObjectsViewModel
    val flow = model.state
    val updated = ArrayList<FavoriteItem>()
    for (item in (flow.value as FavoritesState).items) {
        if (item.id == itemId) {
            // The clicked item is rebuilt as FavoriteEstate and every other item as FavoriteOther,
            // with titles and ids kept.
            val selected = when (item) {
                is FavoriteEstate -> FavoriteEstate(title = item.title, id = item.id)
                is FavoriteOther -> FavoriteEstate(title = item.title, id = item.id)
                else -> throw NoWhenBranchMatchedException()
            }
            updated.add(selected)
            continue
        }
        updated.add(FavoriteOther(title = item.title, id = item.id))
    }
    // `first` throws NoSuchElementException when no rebuilt item reports `selected`.
    val selectedId = updated.first { it.selected }.id
    val filter = SortOrder.byId(selectedId)
    flow.value = (flow.value as FavoritesState).copy(items = updated, filter = filter)
    val currentFilter = (flow.value as FavoritesState).filter
    val identifier = (flow.value as FavoritesState).identifier
    // Captured after the write above, so this copy keeps the new items and filter.
    val value = flow.value as FavoritesState
    // Any filter other than ALL keeps only entries whose category key equals the filter's key; ALL
    // keeps them all.
    val entries = if (currentFilter != SortOrder.ALL) {
        (flow.value as FavoritesState).entries.filter { it.category.key == currentFilter.key }
    } else {
        (flow.value as FavoritesState).entries
    }
    flow.value = value.copy(entries = entries)
    // Reload uses the identifier read after both writes.
    model.reload(identifier)
}

// ── branch 27 ────────────────────────────────────────────────────────────────
private fun DispatchLambda.invokeSmartHomeMainScreenOnWorkplaceToggle(obj: Any?): Unit {
    val typeId = (obj as Number).toLong()
    // An id with no matching type falls back to UNKNOWN rather than failing.
    val smartHomeType = SmartHomeType.values().firstOrNull { it.id == typeId } ?: SmartHomeType.UNKNOWN
    (first as SmartHomeMainViewModel).selectType(smartHomeType, true)
    (second as ActivityLauncher).navigate("topSmartHome", "smartHomeScenariosList")
}

// ── branch 28 ────────────────────────────────────────────────────────────────
private fun DispatchLambda.drawOutlinePath(obj: Any?): Unit {
    val scope = obj as CanvasScope
    // Content is drawn first, so the outline path is painted over it.
    scope.drawContent()
    ContentPainter.drawPath(scope, (first as PathOutline).path, second as FillBrush)
}

// ── default branch ───────────────────────────────────────────────────────────
private fun DispatchLambda.drawPainter(obj: Any?): Unit {
    val scope = obj as CanvasScope
    // Same order as branch 28, but `first` is already the path rather than an outline that holds
    // one.
    scope.drawContent()
    ContentPainter.drawPath(scope, first as ShapePath, second as FillBrush)
}
