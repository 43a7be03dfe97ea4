/*
 * Runs one of many small actions, picked by a fixed case number, against a single captured object,
 * so one function type can serve many call sites. Each call casts the captured object and the
 * argument to the types that case expects, so a mismatched pair fails with a cast exception. Some
 * cases return a built value: a dispose wrapper, a clamped delta, passage data, an update flow or
 * a found marker. Most cases only change the captured object or its state holder and return Unit.
 * Cases that touch a view model state write a whole new copy of the state value.
 */
package app.lambdas

import access.AccessMode
import android.os.Build
import android.os.CancellationSignal
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import app.actions2.DisposeDispatcher
import app.elements.ElementRef
import app.lambdas2.ActionHolder
import app.lambdas2.CallbackHolder
import app.lambdas2.FocusHolder
import app.lambdas2.SendOnce
import app.ui.blocks.DragController
import app.ui.blocks.FileKind
import app.ui.compose.CollapseActionLambda
import collapse.CollapseMode
import composable.ComposableLambda
import status.ConnectionStatus
import content.ListItemContentLambda
import defaults.ItemKeys
import drawing.ContentPainter
import editing.EditCommandSink
import emitters.UpdateEmitter
import futures.FutureBinding
import graphics.ScreenFrame
import install.InstallListeners
import items.ItemsHolder
import keys.ItemKeyLambda
import layers.ScreenEvent
import listeners.EnterLambda
import listeners.ExitLambda
import androidx.compose.foundation.lazy.LazyListScope
import maps.MarkerType
import markers.MarkerEntry
import markers.MarkerHost
import metrics.MetricsEvent
import models.PassageData
import packages.PackageFlags
import passages.PassagePoint
import permissions.isBluetoothOn
import permissions.isLocationOn
import render.RendererRegistry
import render.ShapeLayer
import res.Strings
import uitext.ResourceId
import ru.rustore.sdk.appupdate.listener.InstallStateUpdateListener
import ru.rustore.sdk.appupdate.model.AppUpdateParams
import ru.rustore.sdk.appupdate.model.InstallState
import ru.evdalio.ujin20.feature.camerasAndPassages.passagePointList.viewModel.PassagesViewModel
import ru.evdalio.ujin20.feature.mainScreen.viewModel.ElevatorViewModel
import ru.evdalio.ujin20.feature.myPass.details.viewModel.MyPassDetailsViewModel
import ru.evdalio.ujin20.feature.myPass.list.viewModel.MyPassesListViewModel
import ru.evdalio.ujin20.feature.myPass.settings.viewModel.MyPassAccessSettingsViewModel
import ru.evdalio.ujin20.feature.newReceipts.accruals.paymentResult.viewmodel.PaymentResultViewModel
import ru.evdalio.ujin20.feature.newReceipts.objectInfo.viewmodel.ObjectInfoViewModel
import ru.evdalio.ujin20.feature.newReceipts.objectsMain.viewmodel.ObjectsMainViewModel
import ru.evdalio.ujin20.feature.preMainScreen.map.viewModel.MapViewModel
import semantics.FileHandle
import semantics.FileLocation
import semantics.FileOperations
import text.CursorSource
import text.FileCatalog
import text.FileRequest
import ui.input.commands.EditCommand
import ui.input.commands.InputConnectionHolder
import unlock.UnlockController
import updates.MetricsSender
import updates.UpdateCallback
import updates.UpdateChecker
import updates.UpdateFlow
import vectors.FocusRequester
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Function that runs the case picked by [caseId] against the [captured] object.
 */
class DispatchLambda(val captured: Any?, val caseId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            // Cases 0, 2, 6, 7 and 8 each wrap their captured object in a DisposeDispatcher
            // together with their own case number.
            0 -> return DisposeDispatcher(captured as RecyclerPool, 10)
            1 -> {
                (captured as FocusRequester).register((p1 as ElementRef))
                return true
            }
            2 -> return DisposeDispatcher(captured as CallbackHolder, 11)
            // The compare-and-set on the shared flag lets only the first call to get here send.
            // trySend never suspends, so a full or closed channel just drops the Unit.
            3 -> if (SendOnce.sent.compareAndSet(false, true)) (captured as Channel<Unit>).trySend(Unit)
            4 -> {
                val frame = p1 as ContentPainter
                // The snapshot and the event come from the same painter state. The handler is
                // optional, so a null handler skips the call.
                val snap = frame.state().snapshot()
                (captured as ActionHolder).handler?.invoke(snap, frame.state().event as ScreenEvent)
            }
            5 -> {
                val host = p1 as InputConnectionHolder
                // Releases any open connection and clears it, so a second release of the same host
                // does nothing.
                val token = host.connection; if (token != null) { host.release(token); host.connection = null }
                val fh = captured as FocusHolder
                // Holders are kept as weak references. Only the first reference that still points
                // to this host is removed.
                val idx = fh.requesters.indexOfFirst { (it as WeakReference<*>).get() == host }
                if (idx >= 0) fh.requesters.removeAt(idx)
                // Runs even when the host was not found, as long as the list is empty afterwards.
                if (fh.requesters.isEmpty()) fh.onEmpty()
            }
            6 -> return DisposeDispatcher(captured as ExoPlayer, 12)
            7 -> return DisposeDispatcher(captured as WebView, 13)
            8 -> return DisposeDispatcher(captured as PaymentResultViewModel, 14)
            9 -> {
                val handle = p1 as FileHandle
                val key = FileCatalog.DefaultFolder
                val kind = FileKind.Cursor
                val position = (captured as CursorSource).value()
                // Stores a cursor request under the default folder key, at the position the cursor
                // source currently reports.
                handle.set(key, FileRequest(kind, position, 2, true))
            }
            10 -> {
                val layer = captured as ShapeLayer
                val frame = p1 as ScreenFrame
                // A layer that is not ready yet is skipped for this frame.
                if (layer.isReady()) RendererRegistry.rendererFor(layer).draw(layer, frame.values)
            }
            11 -> {
                // The requested delta.
                val wanted = (p1 as Number).toFloat()
                val delta: Float
                val current = captured as DragController

                val proposed = current.offset.get() + wanted

                // Clamps the move so the offset stays within 0 to maxOffset. With offset 80 and
                // max 100, wanted 30 gives proposed 110, so delta is 20 and the offset ends at
                // 100. Wanted -90 gives proposed -10, so delta is -80 and the offset ends at 0.
                delta = when {
                    proposed > current.maxOffset.get() -> current.maxOffset.get() - current.offset.get()
                    proposed < 0f -> -current.offset.get()
                    else -> wanted
                }

                // Update the current value
                current.offset.set(current.offset.get() + delta)

                // Return the applied delta
                return delta
            }
            12 -> {
                val point = p1 as PassagePoint
                val viewModel = captured as PassagesViewModel
                // The first owner names the passage, and a point with no owners gets an empty
                // nickname.
                val ownerName = if (point.owners.isEmpty()) "" else point.owners[0].name
                return PassageData(point = point.id, name = point.name, nickname = ownerName).apply {
                    // Start listeners are attached only when the start time is positive, and end
                    // listeners only when the end time is positive. The last argument, 0 or 1,
                    // tells the listeners which of the two they serve.
                    if (point.times.start.value > 0L) {
                        enterStartListener = EnterLambda(viewModel, point, this, 0)
                        exitStartListener = ExitLambda(viewModel, this, 0)
                    }
                    if (point.times.end.value > 0L) {
                        enterEndListener = EnterLambda(viewModel, point, this, 1)
                        exitEndListener = ExitLambda(viewModel, this, 1)
                    }
                }
            }
            13 -> {
                val granted = (p1 as Boolean)
                val pin = captured as MyPassDetailsViewModel
                if (granted) {
                    val dispatcher = pin.viewModelScope
                    // Cancels any running access loop before launching a new one, so only one loop
                    // runs at a time.
                    pin.accessJob?.cancel()
                    pin.accessJob = dispatcher.launch { pin.accessLoop() }
                } else {
                    // Without the permission, an error is shown and the connection state goes back
                    // to not connecting with the default status.
                    pin.showError(ResourceId(Strings.my_passes_access_bluetooth_no_permissions))
                    pin.state.value = pin.state.value.copy(isConnecting = false, uiStatus = ConnectionStatus.DEFAULT)
                }
            }
            14 -> with(captured as MapViewModel) {

                val id = (p1 as Number).toInt() // the ID we are looking for

                // 1. Find the item with that ID
                val newSelectedItem = state.value.items.first { it.id == id }

                // 2. Update the state
                state.value = state.value.copy(selectedPoint = newSelectedItem)

                // 3. Load data
                viewModelScope.launch { loadSelectedPoint() }
            }
            15 -> {
                val error = p1 as Throwable?
                val promise = captured as FutureBinding
                if (error == null) {
                    // A null error means success, and the future must already be done by then.
                    require(promise.future.isDone)
                } else {
                    // A cancellation cancels the future. Any other error fails it with its cause
                    // when one exists, otherwise with the error itself.
                    if (error is CancellationException) promise.future.cancel(true)
                    else promise.future.setException(error.cause ?: error)
                }
            }
            16 -> (captured as EditCommandSink).accept(p1 as EditCommand)
            17 -> {
                val scope = p1 as LazyListScope
                val list = (captured as ItemsHolder).items
                // Registers list.size items. The key and content lambdas read from the same list,
                // so keys and rows stay in step.
                scope.items(
                    list.size,
                    null,
                    ItemKeyLambda(ItemKeys.instance, list, 2),
                    ComposableLambda(-632812321, true, ListItemContentLambda(list, 4)),
                )
            }
            // Only a non-null argument cancels the signal.
            18 -> if (p1 != null) (captured as CancellationSignal).cancel()
            19 -> {
                val state = p1 as InstallState
                val listeners = captured as InstallListeners
                // Every registered listener gets the new state.
                for (listener in listeners.listeners as LinkedHashSet<*>) (listener as InstallStateUpdateListener).onStateUpdated(state)
            }
            // Returns whatever the sink's send returns for this event.
            20 -> return (captured as MetricsSender).sink.send((p1 as MetricsEvent))
            21 -> return (p1 as UpdateEmitter).let { out ->
                val checker = captured as UpdateChecker

                val versionCode = Build.VERSION.SDK_INT.let { sdk ->
                    val pm = checker.context.packageManager

                    // From API 33 the package info is read with the flags overload. Older releases
                    // use the int flag form.
                    val info = if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                        // Android 13+ (API 33)
                        pm.getPackageInfo(checker.context.packageName, PackageFlags.all())
                    } else {
                        @Suppress("DEPRECATION")
                        pm.getPackageInfo(checker.context.packageName, android.content.pm.PackageManager.GET_ACTIVITIES)
                    }
                    // The installed version code becomes the update parameters. Both outcomes
                    // report to the same emitter and differ only by case 1 or 2.
                    info.longVersionCode
                }

                val params = AppUpdateParams(versionCode)

                UpdateFlow(
                    context = checker.context,
                    dispatcher = checker.dispatcher,
                    packageName = checker.context.packageName,
                    params = params,
                    onAvailable = UpdateCallback(out, 1),
                    onUnavailable = UpdateCallback(out, 2)
                )
            }
            22 -> with(captured as ObjectInfoViewModel) { state.value = state.value.copy(numberHelp = (p1 as Number).toInt()) }
            23 -> FileOperations.attach(p1 as FileHandle, (captured as FileLocation).value)
            24 -> with(captured as MyPassesListViewModel) {
                // Splits on single spaces and drops blank pieces, so "gate  3" yields "gate" and
                // "3". An event stays only if every term appears in its title or its subtitle, and
                // the match is case-sensitive. An empty query keeps all events.
                val query = (p1 as String).split(" ")
                    .filter { it.isNotBlank() }
                    .map { it.trim() }
                val value = state.value
                state.value = value.copy(filteredEvents = value.events.filter { event ->
                    query.all { q ->
                        event.title.contains(q) || event.subtitle.contains(q)
                    }
                })
            }
            25 -> return CollapseActionLambda.controllerOf(captured as CollapseActionLambda).onUserAction(CollapseMode.DEFAULT)
            26 -> {
                val marker = p1 as MarkerType
                // Returns the first MarkerEntry for this marker type, or null if there is none.
                return (captured as MarkerHost).events.firstOrNull {
                    it is MarkerEntry && it.marker == marker
                } as MarkerEntry?
            }
            27 -> with(captured as ElevatorViewModel) { }
            28 -> with(captured as ObjectsMainViewModel) {
                val ix = (p1 as Number).toInt()
                // Toggles only the filter at index ix, so an index out of range changes nothing.
                // An item is kept when any selected filter's title equals its key, which means no
                // selected filter leaves the list empty.
                val filters = state.value.filters.mapIndexed { i, x -> if (i == ix) x.copy(selected = !x.selected) else x }
                val items = state.value.items.filter { item ->
                    filters.any { it.selected && it.title == item.key }
                }
                // Storing the filters as a set collapses any filters that are equal.
                state.value = state.value.copy(filteredItems = items, filters = filters.toSet())
            }
            else -> (captured as MyPassAccessSettingsViewModel).let { vm ->
                val enabled = p1 as Boolean
                // Any case number not listed above lands here. Loading is cleared first, whatever
                // the outcome.
                vm.state.value = vm.state.value.copy(isLoading = false)
                if (enabled) {
                    val ctx = vm.context.applicationContext
                    // Bluetooth is checked before location. The first service found off shows its
                    // message and disables access.
                    when {
                        !ctx.isBluetoothOn() -> {
                            vm.messages.showMessage(ResourceId(Strings.my_passes_access_bluetooth_need_bluetooth_enable))
                            vm.state.value = vm.state.value.copy(mode = AccessMode.DISABLED)
                        }
                        !ctx.isLocationOn() -> {
                            vm.messages.showMessage(ResourceId(Strings.my_passes_access_bluetooth_need_location_enable))
                            vm.state.value = vm.state.value.copy(mode = AccessMode.DISABLED)
                        }
                        else -> {
                            // Both services are on, so the controller gets the current mode as
                            // hands-free and screen-unlock flags. At most one of the two is true.
                            val ble = vm.state.value.mode == AccessMode.HANDS_FREE
                            (vm.unlockController as UnlockController).setHandsFree(ble)
                            val scr = vm.state.value.mode == AccessMode.SCREEN_UNLOCK
                            (vm.unlockController as UnlockController).setScreenUnlock(scr)
                        }
                    }
                } else {
                    vm.state.value = vm.state.value.copy(mode = AccessMode.DISABLED)
                }
            }
        }
        // Cases that do not return a value fall through to Unit.
        return Unit
    }
}
