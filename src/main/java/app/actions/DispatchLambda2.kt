/*
 * Packs one target object and a selector into a function object with no arguments, and `invoke`
 * switches on `kind` to run one handler against that target. Kinds 0 to 28 each have their own
 * branch and any other value falls to the slot refresh at the end. Many branches follow one
 * pattern: update a view model's state flow first, then launch a job in `viewModelScope`, so
 * observers see the loading state before any work runs. Other branches return a value instead of
 * `Unit`: a pending refresh request, a frame clock, a joined path, a focus result, a click result,
 * a config, a value or a database helper. The largest branch walks the UI node tree to find the
 * first focus target and request focus on it.
 */
package app.actions

import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.viewModelScope
import app.feature.actions2.ActionLambda
import clicknodes.ClickableNode
import decay.FlingDecay
import devicejobs.ArchiveLoadJob
import devicejobs.SignalsRenameJob
import devicejobs.UniremoteSignalJob
import devicestate.DeviceUniremoteLoaded
import devicestate.DeviceUniremoteLoading
import favoritesjobs.FavoritesLoadJob
import focus.DefaultFocusCallback
import focus.FocusNode
import focus.FocusRequests
import focus.FocusSearch
import foundation.ClockTracker
import foundation.DecayFlingBehavior
import foundation.FrameClocks
import helpers.ActionSinkHelpers
import input.ProgressHolder
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import launchevents.ScanEventHint
import launchjobs.LaunchStartJob
import layouts.SlotInfo
import layouts.SlotOwner
import modifiernodes.UiNode
import nodelocals.NodeLocals
import app.ui.actions.DelegatingNode
import nodetree.NodeTraversal
import pinjobs.PinSubmitJob
import pinstate.PinEntryState
import platform.Locals
import providers.ValueProvider
import ratingjobs.ChatRatingJob
import ru.evdalio.chats.features.rating.viewModel.ChatRatingViewModel
import ru.evdalio.stuffPasses.presentation.stuffPassesCreate.viewmodel.StuffPassesPhoneContactsViewModel
import ru.evdalio.stuffPasses.presentation.stuffPassesDetails.viewmodel.StuffPassesDetailsViewModel
import ru.evdalio.ujin20.feature.inAppUpdate.viewModel.AppUpdateViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.DisabledViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.LaunchViewModel
import ru.evdalio.ujin20.feature.main.MainActivity
import ru.evdalio.ujin20.feature.main.appUpdateViewModel
import ru.evdalio.ujin20.feature.myPass.velviLio.viewModel.MyPassVelviLioViewModel
import ru.evdalio.ujin20.feature.preMainScreen.favorites.viewModel.FavoritesEstateObjectsViewModel
import ru.evdalio.ujin20.feature.preMainScreen.filter.viewModel.EstateObjectsFilterViewModel
import ru.evdalio.ujin20.feature.preMainScreen.main.viewModel.PreMainScreenViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceArchiveViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceUniremoteViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeSignalsRenameViewModel
import scroll.ScrollNode
import semantics.ConfigNode
import semantics.ValueHolder
import signals.SignalSource
import sqlite.DatabaseRef
import sqlite.OpenHelper
import sqlite.OpenHelperConfig
import status.ConnectionStatus
import textnodes.ClickTextNode
import textnodes.LongClickTextNode
import textnodes.TextInputNode
import units.ScreenDensity
import update.LaunchSettings
import updatestate.UpdatePostponed
import vectors.NodeVector

/**
 * `target` is cast to a different type in each branch, so a wrong pairing of target and kind fails
 * with a cast exception.
 */
class DispatchLambda2(
    val target: Any,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                // Only the first pending request is checked. It is returned only when it is a
                // typed REFRESH request; an empty queue or any other request gives null.
                val request = ((target as LoadRequestOwner).accessor.state.queue as LoadRequestQueue).pending().firstOrNull()
                if (request is TypedLoadRequest && request.loadType == LoadKind.REFRESH) request else null
            }
            1 -> {
                (target as SignalSource).events.tryEmit(Unit)
                Unit
            }
            2 -> {
                val viewModel = target as SmartHomeDeviceArchiveViewModel
                viewModel.viewModelScope.launch(block = ArchiveLoadJob(viewModel, null) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            3 -> {
                val viewModel = target as SmartHomeSignalsRenameViewModel
                // The loading flag is set before the job starts, so the screen shows loading
                // before the rename work begins.
                viewModel.state.value = viewModel.state.value.copy(loading = true)
                viewModel.viewModelScope.launch(block = SignalsRenameJob(viewModel, null) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            4 -> {
                val viewModel = target as SmartHomeDeviceUniremoteViewModel
                // The loaded state is read before it is replaced, because after the next line the
                // state no longer holds the device id and signal name. When the state was not
                // loaded, it still becomes Loading but no job starts.
                val outputState = viewModel.state.value.deviceUniremoteScreenState as? DeviceUniremoteLoaded
                viewModel.state.value = viewModel.state.value.copy(deviceUniremoteScreenState = DeviceUniremoteLoading)
                if (outputState != null) {
                    val deviceId = outputState.deviceId
                    val signalName = outputState.signalName
                    viewModel.viewModelScope.launch(
                        block = UniremoteSignalJob(viewModel, signalName, deviceId, null) as suspend CoroutineScope.() -> Unit,
                    )
                }
                Unit
            }
            // Returns the frame clock found in the scope's coroutine context.
            5 -> FrameClocks.fromContext((target as CoroutineScope).coroutineContext)
            6 -> {
                val tracker = target as ClockTracker
                val clock = tracker.clock
                // Stores the clock's current time, or 0 when there is no clock.
                tracker.lastTime = if (clock != null) (clock.timeState.value as Number).toLong() else 0L
                Unit
            }
            // Example: ["a", "b", "c"] gives "a/b/c" and an empty array gives "".
            7 -> (target as Array<String>).asList().joinToString(separator = "/")
            8 -> {
                val holder = target as ProgressHolder
                // The counter moves only when it equals the expected count. Example: expected 3
                // and count 3 gives 4; count 2 stays 2.
                if (holder.expectedCount == holder.counter.count) {
                    holder.counter.count = holder.counter.count + 1
                }
                Unit
            }
            9 -> {
                ActionSinkHelpers.dispatchAction(target as ActionLambda)
                Unit
            }
            10 -> {
                val launchInteractor = (target as DisabledViewModel).eventBus
                (launchInteractor.b as MutableSharedFlow<Any>).tryEmit(ScanEventHint)
                Unit
            }
            11 -> {
                val viewModel = target as LaunchViewModel
                // `launch` returns at once, so the next screen opens without waiting for the start
                // job.
                viewModel.viewModelScope.launch(block = LaunchStartJob(viewModel, null) as suspend CoroutineScope.() -> Unit)
                viewModel.openNextScreen()
                Unit
            }
            12 -> {
                val container = target as ClickableNode
                // A disabled node swallows the call, but the branch still returns `Unit`.
                if (container.enabled) {
                    container.onAction.invoke()
                }
                Unit
            }
            13 -> {
                val viewModel = target as FavoritesEstateObjectsViewModel
                viewModel.viewModelScope.launch(block = FavoritesLoadJob(viewModel, null) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            14 -> {
                (target as ClickTextNode).onClick.invoke()
                // Reports the click as handled every time.
                true
            }
            15 -> {
                (target as LongClickTextNode).onLongClick?.invoke()
                // Returns true even when no long-click handler is set.
                true
            }
            16 -> {
                // Looks for the first focus target in this node, its delegates and then its children.
                var focused = false
                // The search has two phases: first this node and its delegate chain, then its
                // children. `focused` stays false when neither phase finds a focus node.
                val root: UiNode = target as TextInputNode
                var current: UiNode? = root.node
                // Holds delegate branches still to visit once a node has more than one delegate
                // with the 0x400 bit.
                var stack: NodeVector? = null
                while (true) {
                    val node = current
                    // Reached when `current` becomes null, which ends the first phase and starts
                    // the walk over children.
                    if (node == null) {
                        val start = root.node
                        // `check` throws IllegalStateException with this message when the node is
                        // detached.
                        check(start.isAttached) { "visitChildren called on an unattached node" }
                        val children = NodeVector(arrayOfNulls<UiNode>(16))
                        val firstChild = start.child
                        // A node with no `child` link has its children gathered by the traversal
                        // helper; otherwise only the first child is queued, and the loop below
                        // follows its chain.
                        if (firstChild == null) {
                            NodeTraversal.addChildrenOf(children, start)
                        } else {
                            children.add(firstChild)
                        }
                        search@ while (children.isNotEmpty()) {
                            val popped = children.removeAt(children.size - 1) as UiNode
                            // Prunes a whole subtree whose aggregate kind set lacks the 0x400 bit,
                            // queuing its children instead of scanning its chain.
                            if ((popped.aggregateChildKindSet and 0x400) == 0) {
                                NodeTraversal.addChildrenOf(children, popped)
                                continue
                            }
                            var child: UiNode? = popped
                            // Walks the `child` chain of the popped node and handles only the
                            // first node that has the 0x400 bit; the `break` below then stops the
                            // chain.
                            while (child != null) {
                                if ((child.kindSet and 0x400) != 0) {
                                    var branches: NodeVector? = null
                                    var candidate: UiNode? = child
                                    while (candidate != null) {
                                        // The first focus node found decides the result: request
                                        // focus when it can take focus, otherwise search inside it
                                        // with direction 7 and the default callback.
                                        if (candidate is FocusNode) {
                                            focused =
                                                if (candidate.fetchProperties().canFocus) {
                                                    FocusRequests.request(candidate)
                                                } else {
                                                    FocusSearch.search(candidate, 7, DefaultFocusCallback)
                                                }
                                            break@search
                                        }
                                        if ((candidate.kindSet and 0x400) != 0 && candidate is DelegatingNode) {
                                            var delegate = candidate.delegate
                                            var count = 0
                                            while (delegate != null) {
                                                if ((delegate.kindSet and 0x400) != 0) {
                                                    count++
                                                    if (count == 1) {
                                                        candidate = delegate
                                                    } else {
                                                        if (branches == null) {
                                                            branches = NodeVector(arrayOfNulls<UiNode>(16))
                                                        }
                                                        if (candidate != null) {
                                                            branches.add(candidate)
                                                            candidate = null
                                                        }
                                                        branches.add(delegate)
                                                    }
                                                }
                                                delegate = delegate.child
                                            }
                                            // Exactly one matching delegate is followed at once
                                            // without using `branches`; zero or several fall
                                            // through to popping the next branch.
                                            if (count == 1) {
                                                continue
                                            }
                                        }
                                        candidate = NodeTraversal.pop(branches)
                                    }
                                    break
                                }
                                child = child.child
                            }
                        }
                        break
                    }
                    // Same decision as in the child walk: request focus, or search inside with
                    // direction 7.
                    if (node is FocusNode) {
                        focused =
                            if (node.fetchProperties().canFocus) {
                                FocusRequests.request(node)
                            } else {
                                FocusSearch.search(node, 7, DefaultFocusCallback)
                            }
                        break
                    }
                    if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                        var delegate = node.delegate
                        var count = 0
                        while (delegate != null) {
                            // Example: delegates A and B both match. A first becomes `current`; on
                            // B, A is moved to `stack`, `current` is cleared, and B is pushed too.
                            if ((delegate.kindSet and 0x400) != 0) {
                                count++
                                if (count == 1) {
                                    current = delegate
                                } else {
                                    if (stack == null) {
                                        stack = NodeVector(arrayOfNulls<UiNode>(16))
                                    }
                                    if (current != null) {
                                        stack.add(current)
                                        current = null
                                    }
                                    stack.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    // With no single delegate to follow, the next stacked branch is taken; a null
                    // result ends this phase.
                    current = NodeTraversal.pop(stack)
                }
                focused
            }
            17 -> {
                val viewModel = target as ChatRatingViewModel
                // The status becomes LOADING before the rating job is launched.
                viewModel.state.value = viewModel.state.value.copy(status = ConnectionStatus.LOADING)
                viewModel.viewModelScope.launch(block = ChatRatingJob(viewModel, null) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            18 -> {
                (target as StuffPassesPhoneContactsViewModel).contactsLoader.reload()
                Unit
            }
            19 -> {
                val activity = target as MainActivity
                val updateViewModel = activity.appUpdateViewModel.value as AppUpdateViewModel
                val launchSettings = updateViewModel.repository as LaunchSettings
                // Postpone the update prompt by five days.
                val nextDate = System.currentTimeMillis() / 1000 + 432_000
                val editor = launchSettings.storage.preferences.edit()
                editor.putLong("next_date_for_update", nextDate)
                editor.apply()
                // The state moves to postponed after the date is written, so the prompt is
                // dismissed and stays off until that date.
                updateViewModel.state.value = UpdatePostponed()
                Unit
            }
            20 -> {
                (target as EstateObjectsFilterViewModel).applyFilters()
                Unit
            }
            21 -> {
                val densityKey = Locals.density
                val node = target as ScrollNode
                // Density is read from the node's locals at call time, so the decay matches the
                // current screen density.
                val density = NodeLocals.currentValueOf(node, densityKey) as ScreenDensity
                node.flingHolder.behavior = DecayFlingBehavior(FlingDecay(density))
                Unit
            }
            22 -> (target as ValueHolder).value
            23 -> (target as ConfigNode).collectConfig()
            24 -> {
                (target as StuffPassesDetailsViewModel).detailsLoader.reload()
                Unit
            }
            25 -> {
                val helper = target as OpenHelperConfig
                val databaseHelper: SQLiteOpenHelper =
                    if (helper.name != null && helper.useNoBackupDirectory) {
                        OpenHelper(
                            helper.context,
                            File(helper.context.noBackupFilesDir, helper.name).absolutePath,
                            DatabaseRef(),
                            helper.callback,
                            helper.allowDataLossOnRecovery,
                        )
                    } else {
                        OpenHelper(
                            helper.context,
                            helper.name,
                            DatabaseRef(),
                            helper.callback,
                            helper.allowDataLossOnRecovery,
                        )
                    }
                // Each call builds a new helper with a new `DatabaseRef`, and the write-ahead
                // logging setting is applied before it is returned.
                databaseHelper.setWriteAheadLoggingEnabled(helper.writeAheadLoggingEnabled)
                databaseHelper
            }
            26 -> {
                val viewModel = target as PreMainScreenViewModel
                // `refreshing` is set before loading starts, so a pull-to-refresh indicator shows
                // during the reload.
                viewModel.state.value = viewModel.state.value.copy(refreshing = true)
                viewModel.loadObjects()
                Unit
            }
            27 -> (target as ValueProvider).source.value
            28 -> {
                val viewModel = target as MyPassVelviLioViewModel
                // Only the CONFIRMED state with at least one access pin submits; the first pin is
                // used and every other state does nothing.
                when (viewModel.state.value.pinEntry) {
                    PinEntryState.CONFIRMED -> {
                        val velviLio = viewModel.state.value.accessPins.firstOrNull()
                        if (velviLio != null) {
                            viewModel.state.value =
                                viewModel.state.value.copy(loading = true, status = ConnectionStatus.LOADING)
                            val scope = viewModel.viewModelScope
                            scope.launch(block = PinSubmitJob(viewModel, velviLio.pin, null) as suspend CoroutineScope.() -> Unit)
                        }
                    }
                    else -> {}
                }
                Unit
            }
            else -> {
                val slotState = (target as SlotOwner).slotState()
                val root = slotState.root
                val size = root.children().size
                // A mismatch between the recorded child count and the root's actual child count
                // marks every slot for update. Example: recorded 3, actual 4 marks all slots, and
                // the root is asked to update unless an update is already pending.
                if (slotState.childCount != size) {
                    for (entry in slotState.slots.entries) {
                        (entry.value as SlotInfo).needsUpdate = true
                    }
                    if (!root.measureState.updatePending) {
                        root.requestUpdate()
                    }
                }
                Unit
            }
        }
}
