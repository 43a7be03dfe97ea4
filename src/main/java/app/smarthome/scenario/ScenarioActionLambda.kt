/*
 * Packs many unrelated no-argument callbacks into one class: the constructor stores an integer
 * kind plus two untyped values, and invoke switches on kind, casting target and argument to
 * whatever that branch expects before acting. Branches range from screen navigation and view-model
 * coroutine launches to Compose layout placement, accessibility scroll updates, text-field state
 * handling and a phone dial intent. Types are only checked when invoke runs, so a value of the
 * wrong type for a kind fails with a ClassCastException then, not at construction. Any kind
 * outside 0 to 28 falls through to the dial branch.
 */
package app.smarthome.scenario

import accessibility.NodeInfoWrapper
import accruals.CategoryDto
import accruals.ItemDto
import accrualsstate.AccrualsState
import actions.UiAction
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.viewModelScope
import binding.BindingHost
import binding.BindingMapperHolder
import binding.BindingModel
import bindingui.BindingUiModel
import contacts.ContactInfo
import devices.DeviceItem
import devicesstate.SelectedDeviceState
import dooropening.OpenMode
import geometry.BoundsRect
import geometry.PackedOffset
import httpwidgets.HttpCallWidget
import intercom.IntercomItem
import intercoms.state.IntercomsState
import kotlinx.coroutines.launch
import layout.NodeCoordinates
import layout.PlacingScope
import lazylayout.RangeKeyIndexMap
import lazylist.ListIntervalContent
import lazylist.ListItemProvider
import lazylist.ListState
import links.LinkItem
import listitems.ListItemEvent
import mainevents.ScreenLifecycleEvent
import mainscreentasks.HttpCallTask
import mainscreentasks.QuickCallsTask
import mainscreentasks.RefreshTask
import model.FavoriteType
import model.LifecycleTrigger
import navigation.ActivityLauncher
import navigation.GeometryUtils
import navigation.ScreenNavigator
import node.MeasurePass
import node.NodeOwners
import node.PlaceableHost
import node.PlaceableRulerScope
import node.PlacementDelegate
import node.RulerOwnerNode
import passes.PassItem
import payment.PaymentItem
import paymentlambdas.PaymentSuccessLambda
import paymenttasks.PayAccrualsTask
import platform.ComposeAccessibilityBridge
import platform.ComposeHostView
import platform.ScrollObservation
import platform.SemanticsNodeEntry
import resource.Loading
import ru.evdalio.ujin20.feature.camerasAndPassages.intercomList.viewModel.IntercomsViewModel
import ru.evdalio.ujin20.feature.mainScreen.viewModel.DynamicHttpCallViewModel
import ru.evdalio.ujin20.feature.mainScreen.viewModel.FavoritesViewModel
import ru.evdalio.ujin20.feature.mainScreen.viewModel.MainScreenViewModel
import ru.evdalio.ujin20.feature.newReceipts.accruals.paymentOfAccruals.viewmodel.PaymentOfAccrualsViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenarioCreateViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.settings.SmartHomeSettingsViewModel
import scenariomodel.ScenarioCreateState
import scenariomodel.ScenarioGroup
import scenariomodel.ScenarioStep
import app.navigation.args.BottomPlacement
import selection.TextSelectionController
import sizes.SizeConversions
import smarthomesettings.SettingsEntry
import smarthomesettings.SmartHomeSetting
import text.SelectionRange
import text.StyledText
import text.StyledTextBuilder
import textfield.DragHandle
import textfield.EditorState
import textfield.ResolvedTextHolder
import textfield.TextBuilderScope
import textinput.EditorValue
import textinput.InputAction
import textinput.InputOptions
import unit.IntOffsets
import unit.PackedSize
import utils.ContextUtils

class ScenarioActionLambda(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {

    /**
     * Swaps the last two parameters so a launcher always ends up in target; calling this with
     * (kind, argument, launcher) builds the same object as the primary constructor with (kind,
     * launcher, argument).
     */
    constructor(kind: Int, argument: Any?, launcher: ActivityLauncher) : this(kind, launcher, argument)

    /**
     * Most branches return Unit, but kinds 4, 10, 13, 19, 20, 24, 25 and 27 return a value (a
     * provider, a nullable rect, the key event result, text, true, a Boolean, a UI model and a
     * packed offset), so callers of those kinds must read the result.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Navigation happens first, so the device screen is requested even when the
                // loading flag below is not changed.
                ScreenNavigator.navigate(
                    target as ActivityLauncher,
                    "smartHomeAvailableDevices",
                    null,
                    null,
                    14
                )
                val viewModel = argument as SmartHomeScenarioCreateViewModel
                // Loading is only switched on when the available-devices resource is not already
                // loading; copy keeps every other field of the current screen state.
                if (viewModel.availableDevices.state !is Loading) {
                    val mutableState = viewModel.uiState
                    val state = mutableState.value as ScenarioCreateState
                    val updated = state.copy(loading = true)
                    mutableState.value = updated
                }
                Unit
            }
            1 -> {
                val list = argument as SnapshotStateList<ScenarioStep>
                // An empty step list means there is nothing to undo, so the back press leaves the
                // screen instead.
                if (list.isEmpty()) {
                    ScreenNavigator.popBackStack(target as ActivityLauncher)
                } else {
                    // drop steps from the end until one that is not skippable has been removed
                    do {
                        // Example: for steps [A, B, S1, S2] where only S1 and S2 are skippable,
                        // S2, S1 and then B are removed, leaving [A]; the loop also stops once the
                        // list is empty.
                        val step = list.removeLastOrNull()
                    } while (step != null && step.isSkippable())
                }
                Unit
            }
            2 -> {
                val group = argument as ScenarioGroup
                val expanded = target as SnapshotStateMap<Long, Boolean>
                val previousValue = expanded[group.id]
                // Toggles the group's expanded flag: a missing entry becomes true, true becomes
                // false, and false becomes true.
                val newValue = previousValue?.let { !it } ?: true
                expanded.put(group.id, newValue)
                Unit
            }
            3 -> {
                (target as (UiAction) -> Unit).invoke(argument as UiAction)
                Unit
            }
            4 -> {
                val intervalContent = (target as State<*>).value as ListIntervalContent
                val listState = argument as ListState
                // The key-to-index map only covers the range nearest the current scroll position,
                // and a new provider is built and returned on every call.
                val keyIndexMap = RangeKeyIndexMap(listState.scrollPosition.nearestRangeState.value as IntRange, intervalContent)
                ListItemProvider(listState, intervalContent, keyIndexMap)
            }
            5 -> {
                // Kinds 5 and 6 convert the entry's option the same way; 5 hands the setting to a
                // callback, while 6 applies it straight to the settings view model.
                val setting = (argument as SettingsEntry).option.toSetting()
                (target as (SmartHomeSetting) -> Unit).invoke(setting)
                Unit
            }
            6 -> {
                val setting = (argument as SettingsEntry).option.toSetting()
                (target as SmartHomeSettingsViewModel).applySetting(setting)
                Unit
            }
            7 -> {
                val intercomId = (argument as IntercomItem).id
                val viewModel = target as IntercomsViewModel
                // The selection is read from the UI state at the moment of the click, not when
                // this object was built.
                viewModel.openDoor((viewModel.uiState.value as IntercomsState).selection, intercomId, OpenMode.DEFAULT)
                Unit
            }
            8 -> {
                // The category DTO itself is passed as the navigation argument for the company
                // info screen.
                ScreenNavigator.navigate(target as ActivityLauncher, "resourceCompanyInfo", argument as CategoryDto, null, 10)
                Unit
            }
            9 -> {
                val viewModel = argument as PaymentOfAccrualsViewModel
                // The success callback is created up front and is only used if a payment task is
                // launched below.
                val onSuccess = PaymentSuccessLambda(target as ActivityLauncher, 0)
                // All items of all groups are flattened in group order into one list, then mapped
                // one-to-one to payment items keyed by guid and code.
                val groups = (viewModel.uiState.value as AccrualsState).groups as Iterable<CategoryDto>
                val items = ArrayList<ItemDto>()
                for (group in groups) {
                    items.addAll(group.items as Iterable<ItemDto>)
                }
                val payments = ArrayList<PaymentItem>(items.size)
                var paymentList: List<PaymentItem> = payments
                for (item in items) {
                    payments.add(PaymentItem(item.guid, item.code))
                }
                // A single payment is rebuilt with the payment type derived from the first group's
                // type instead of the item code. Example: one group holding one item yields one
                // payment whose second field comes from paymentType; two items keep their codes.
                if (payments.size == 1) {
                    val firstGroup = ((viewModel.uiState.value as AccrualsState).groups as List<*>)[0] as CategoryDto
                    val type = PaymentOfAccrualsViewModel.paymentType(firstGroup.type)
                    val accrualGuid = payments[0].accrualGuid
                    paymentList = listOf(PaymentItem(accrualGuid, type))
                }
                val accountId = viewModel.accountId
                // Without an account id nothing is launched, so no payment starts and the success
                // callback never runs.
                if (accountId != null) {
                    val id = accountId.toLong()
                    viewModel.viewModelScope.launch(block = PayAccrualsTask(viewModel, id, paymentList, onSuccess, null))
                }
                Unit
            }
            10 -> {
                // An existing rect is returned as is; otherwise one is computed from the node's
                // coordinates.
                val rect = target as BoundsRect?
                if (rect == null) {
                    val coordinates = argument as NodeCoordinates
                    // Detached coordinates give null; attached ones give a rect at packed offset 0
                    // sized to the node.
                    if (!coordinates.isAttached()) {
                        null
                    } else {
                        ScreenNavigator.rect(0L, SizeConversions.toSize(coordinates.size()))
                    }
                } else {
                    rect
                }
            }
            11 -> {
                val delegate = target as PlacementDelegate
                val parent = delegate.outerCoordinator().parentPlaceable
                // Placement uses the parent placeable's scope when there is one, and otherwise the
                // owner view's scope, so root nodes can still be placed.
                val scope = parent?.placementScope
                    ?: (NodeOwners.requireOwner(delegate.layoutNode) as ComposeHostView).placementScope
                val pass = argument as MeasurePass
                val layerBlock = pass.layerBlock
                val layer = pass.layer
                // Three placement paths: an explicit layer wins, then no layer block places with a
                // null block, and otherwise the layer block is used. Each adds the coordinator's
                // offset correction to the pass position and prepares the scope before placing.
                if (layer != null) {
                    val coordinator = delegate.outerCoordinator()
                    val position = pass.position
                    val zIndex = pass.zIndex
                    PlacingScope.prepareForPlacement(scope, coordinator)
                    coordinator.placeWithLayer(IntOffsets.plus(position, coordinator.offsetCorrection), zIndex, layer)
                } else if (layerBlock == null) {
                    val placeable = delegate.outerCoordinator()
                    val position = pass.position
                    val zIndex = pass.zIndex
                    PlacingScope.prepareForPlacement(scope, placeable)
                    placeable.placeWithBlock(IntOffsets.plus(position, placeable.offsetCorrection), zIndex, null)
                } else {
                    val placeable = delegate.outerCoordinator()
                    val position = pass.position
                    val zIndex = pass.zIndex
                    PlacingScope.prepareForPlacement(scope, placeable)
                    placeable.placeWithBlock(IntOffsets.plus(position, placeable.offsetCorrection), zIndex, layerBlock)
                }
                Unit
            }
            12 -> {
                val block = (target as RulerOwnerNode).owner.rulerBlock()
                // The ruler block is optional; when the owner has none this branch does nothing.
                if (block != null) {
                    val placeable = argument as PlaceableHost
                    block.invoke(PlaceableRulerScope(placeable))
                }
                Unit
            }
            13 -> ComposeHostView.sendKeyEvent(target as ComposeHostView, argument as KeyEvent)
            14 -> {
                val view = target as ComposeHostView
                // The interop view is removed from the handler's layout first, then both lookup
                // maps are cleared: the holder-to-node entry is removed to find the node, and that
                // node is then removed from the node-to-holder map.
                val handler = view.`getAndroidViewsHandler$ui_release`()
                val holder = argument as viewinterop.InteropViewHolder
                handler.removeViewInLayout(holder)
                val layoutNodeToHolder = view.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder
                val node = view.`getAndroidViewsHandler$ui_release`().holderToLayoutNode.remove(holder)
                layoutNodeToHolder.remove(node)
                // Resets the holder's accessibility importance to
                // View.IMPORTANT_FOR_ACCESSIBILITY_AUTO.
                holder.importantForAccessibility = 0
                Unit
            }
            15 -> {
                val observation = target as ScrollObservation
                val horizontal = observation.horizontalRange
                val vertical = observation.verticalRange
                val oldX = observation.oldX
                val oldY = observation.oldY
                // A delta is only computed when both the range and the previously recorded value
                // exist, so the first observation gives 0 and sends no event. Example: oldX 10 and
                // a current value of 25 give deltaX 15.
                val deltaX = if (horizontal != null && oldX != null) {
                    (horizontal.value.invoke() as Number).toFloat() - oldX
                } else {
                    0.0f
                }
                val deltaY = if (vertical != null && oldY != null) {
                    (vertical.value.invoke() as Number).toFloat() - oldY
                } else {
                    0.0f
                }
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val nodeId = observation.nodeId
                    val bridge = argument as ComposeAccessibilityBridge
                    val virtualId = bridge.toVirtualNodeId(nodeId)
                    // When some node holds accessibility focus, its screen bounds are refreshed so
                    // the focus outline follows the scroll; an IllegalStateException while doing
                    // so is ignored and processing continues.
                    val focused = bridge.currentNodes().get(bridge.focusedVirtualId) as SemanticsNodeEntry?
                    if (focused != null) {
                        try {
                            val info: NodeInfoWrapper? = bridge.focusedNodeInfo
                            if (info != null) {
                                val rect = bridge.boundsInScreen(focused)
                                info.info.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                            // ignored
                        }
                    }
                    bridge.view.invalidate()
                    // The new ranges are stored and a subtree change is sent only when the
                    // scrolled node is still in the current node map and has a layout node.
                    val entry = bridge.currentNodes().get(virtualId) as SemanticsNodeEntry?
                    if (entry != null) {
                        val semanticsNode = entry.node
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.layoutNode
                            if (layoutNode != null) {
                                if (horizontal != null) {
                                    bridge.horizontalRanges.set(virtualId, horizontal)
                                }
                                if (vertical != null) {
                                    bridge.verticalRanges.set(virtualId, vertical)
                                }
                                bridge.sendSubtreeChanged(layoutNode)
                            }
                        }
                    }
                }
                // The current values are recorded even when nothing was sent, so the next call
                // measures its delta from this point.
                if (horizontal != null) {
                    observation.oldX = horizontal.value.invoke() as Float
                }
                if (vertical != null) {
                    observation.oldY = vertical.value.invoke() as Float
                }
                Unit
            }
            16 -> {
                val call = (argument as HttpCallWidget).call
                val viewModel = target as DynamicHttpCallViewModel
                // A widget without a call does nothing.
                if (call != null) {
                    viewModel.viewModelScope.launch(block = HttpCallTask(viewModel, call, null))
                }
                Unit
            }
            17 -> {
                val event = argument as ListItemEvent
                (target as (ListItemEvent) -> Unit).invoke(event)
                Unit
            }
            18 -> {
                val newValue = target as EditorValue
                val selection = newValue.selection
                val state = argument as MutableState<EditorValue>
                // The state is only written when the selection differs, or when the selection is
                // the same but the composition changed, so identical values cause no state write.
                if (SelectionRange.same(selection, state.value.selection)) {
                    val composition = state.value.composition
                    if (newValue.composition != composition) {
                        state.value = newValue
                    }
                } else {
                    state.value = newValue
                }
                Unit
            }
            19 -> {
                val holder = target as ResolvedTextHolder?
                if (holder != null) {
                    val transforms = holder.transforms
                    val text: StyledText?
                    if (transforms.isEmpty()) {
                        text = holder.cached
                    } else {
                        val builder = StyledTextBuilder()
                        builder.append(holder.source)
                        val scope = TextBuilderScope(builder)
                        val size = transforms.size
                        for (i in 0 until size) {
                            (transforms[i] as (TextBuilderScope) -> Any?).invoke(scope)
                        }
                        text = builder.build()
                    }
                    // The result is cached even when it is null; a null result returns the
                    // argument text as the fallback.
                    holder.cached = text
                    if (text != null) {
                        return text
                    }
                }
                argument as StyledText
            }
            20 -> {
                val handler = (target as EditorState).imeActionHandler
                val action = (argument as InputOptions).action
                // Forwards the configured IME action to the editor's handler and returns true.
                handler.invoke(InputAction(action))
                true
            }
            21 -> {
                val viewModel = argument as MainScreenViewModel
                // The quick-calls load is started before the single-top navigation to the top
                // quick calls screen.
                viewModel.viewModelScope.launch(block = QuickCallsTask(viewModel, null))
                val placement = BottomPlacement.MainScreenSingleBottom
                ScreenNavigator.navigateSingleTop(target as ActivityLauncher, "topQuickCalls", null, null, 14)
                Unit
            }
            22 -> {
                val event = target as ScreenLifecycleEvent
                // Only ON_START starts a refresh; every other trigger is ignored.
                when (event.trigger) {
                    LifecycleTrigger.ON_START -> {
                        val viewModel = argument as MainScreenViewModel
                        viewModel.viewModelScope.launch(block = RefreshTask(viewModel, null))
                    }
                    else -> {}
                }
                Unit
            }
            23 -> {
                val id = (argument as PassItem).id.toString()
                val type = FavoriteType.MY_PASS
                // The pass id is turned into a string and toggled under the MY_PASS favorite type.
                FavoritesViewModel.toggleFavorite(target as FavoritesViewModel, id, type)
                Unit
            }
            24 -> {
                val state = argument as State<SelectedDeviceState>
                val selected = state.value.selected
                var matches = false
                if (selected != null) {
                    val device = target as DeviceItem
                    // True only when a device is selected and both its group id and id match this
                    // device; with no selection the result is false.
                    if (selected.groupId == device.groupId) {
                        if (state.value.selected?.id == device.id) {
                            matches = true
                        }
                    }
                }
                matches
            }
            25 -> {
                (target as BindingMapperHolder).mapper
                val model = argument as BindingModel
                // Returns a fresh UI model holding only the binding's title and subtitle.
                BindingUiModel(model.title, model.subtitle)
            }
            26 -> {
                // Unbinds the given service connection through the host's context.
                ContextUtils.unbind((target as BindingHost).context, argument as ServiceConnection)
                Unit
            }
            27 -> {
                // The high 32 bits of the packed size are used below as its width.
                val size = ((argument as MutableState<*>).value as PackedSize).packed
                val controller = target as TextSelectionController
                val dragPosition = controller.dragPosition()
                // packed NaN coordinates
                var position = 9205357640488583168L
                if (dragPosition != null) {
                    val text = controller.editorState?.layout?.text
                    if (text != null && text.text.length != 0) {
                        val handle = controller.draggingHandle.value as DragHandle?
                        if (handle != null) {
                            val offset = when (handle) {
                                // The selection is packed with its start in the high 32 bits and
                                // its end in the low 32 bits; the cursor and start handles read
                                // the start, and the end handle reads the end.
                                DragHandle.Cursor, DragHandle.SelectionStart -> controller.currentValue().selection shr 32
                                DragHandle.SelectionEnd -> controller.currentValue().selection and 0xffffffffL
                            }.toInt()
                            val layoutResult = controller.editorState?.layoutResult()
                            if (layoutResult != null) {
                                val fullText = controller.editorState?.layout?.text
                                if (fullText != null) {
                                    // The handle offset is mapped into transformed text and
                                    // clamped to 0 through the text length, then its line's left
                                    // and right edges bound the drag x.
                                    val transformed = controller.offsetMapping.toTransformed(offset).coerceIn(0, fullText.text.length)
                                    val x = PackedOffset.x(layoutResult.toInnerOffset(dragPosition.packed))
                                    val result = layoutResult.result
                                    val line = result.lineForOffset(transformed)
                                    val left = result.lineLeft(line)
                                    val right = result.lineRight(line)
                                    val clampedX = x.coerceIn(Math.min(left, right), Math.max(left, right))
                                    // The position is set when the size is zero or the drag is
                                    // within half the width of the line. Example: line edges 10
                                    // and 200, x 230, width 100 give clampedX 200 and a distance
                                    // of 30, which is at most 50, so the position is (200, line
                                    // middle); with x 300 the distance is 100 and the position
                                    // stays NaN.
                                    if (PackedSize.same(size, 0L) || !(Math.abs(x - clampedX) > (size shr 32).toInt() / 2)) {
                                        val paragraphs = result.paragraphs
                                        val top = paragraphs.lineTop(line)
                                        // The vertical position is the middle of the line, top
                                        // plus half the line height.
                                        position = GeometryUtils.offset(clampedX, (paragraphs.lineBottom(line) - top) / 2 + top)
                                    }
                                }
                            }
                        }
                    }
                }
                PackedOffset(position)
            }
            28 -> {
                val value = (argument as LinkItem).value
                (target as (String?) -> Unit).invoke(value)
                Unit
            }
            else -> {
                // ACTION_DIAL with a tel: URI opens the dialer prefilled with the contact's phone
                // number; target must be a Context that can start activities.
                val intent = Intent("android.intent.action.DIAL", Uri.parse("tel:" + (argument as ContactInfo).phone))
                (target as Context).startActivity(intent)
                Unit
            }
        }
    }
}
