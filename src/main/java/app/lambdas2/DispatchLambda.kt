/*
 * Implements one single-argument function object whose work is chosen by caseId. Each branch casts
 * arg, receiver and capture to the types it expects and then runs. The branches cover unrelated
 * jobs: removing a frame callback, attaching lifecycle-bound content, building a video view,
 * handling key events, placing inline content, adding bottom-sheet accessibility actions, starting
 * view-model coroutines, posting callbacks to executors, building picker keys, and drawing an
 * outlined-label gap and a clock dial. An instance keeps no state beyond its three constructor
 * values. Any caseId outside 0 to 28 runs the dial-drawing branch.
 */
package app.lambdas2

import access.AccessEntry
import access.PinMode
import access.PinState
import accessoptions.AccessOption
import app.actions2.DeviceInfoCleanupAction
import actions.ViewModelDisposer
import android.content.Context
import android.content.ServiceConnection
import android.view.Choreographer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import apartments.ApartmentListContent
import bleaccess.BleAccessStore
import canvas.DrawOps
import canvas.DrawTransform
import checks.IntChecks
import colors.Palette
import androidx.compose.runtime.internal.composableLambdaInstance
import contextmenu.ContentPainter
import contextmenu.ContextItemBuilder
import dimens.ClockDimens
import app.actions2.DisposeDispatcher
import drawcontext.DrawContextImpl
import app.ui.actions.LayoutScope
import emitters.EventSource
import gallery.OpenImagesJob
import geometry.OffsetMath
import geometry.PackedSize
import hitregions.HitTester
import app.screens.KeyEventWrapper
import keyinput.KeyEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listeners.CompletionHandler
import listeners.DeferredCallbackHolder
import listeners.ListenerDispatch
import listeners.ListenerHolder
import lists.ListContentScope
import app.ui.compose.SwitchLambda
import app.navigation.args.BottomPlacement
import navigation.QrPostRequest
import passagecards.ActionSink
import passages.TimestampEvent
import passlist.PassesUiState
import passloading.LoadPassesJob
import pickers.ClockMath
import pickers.ColorPalette
import pickers.DateSelectionRules
import pickers.DialState
import pickers.OutlineSpacing
import pickers.TextLayoutKey
import placement.ComposableLayoutHost
import placement.PlacementHost
import pointer.PointerChange
import profiledata.ProfileRequest
import profileload.LoadProfileJob
import qrresult.QrResultHandler
import qrstate.QrPostUiState
import releases.ServiceRelease
import richtext.LinkRange
import richtext.LinkSource
import richtext.TextRanges
import navigation.ActivityLauncher
import routing.Navigation
import routing.OffsetPacking
import ru.evdalio.ble.access.IBleAccessMethod
import ru.evdalio.ujin20.feature.construction.viewModel.DevelopmentAboutComplexViewModel
import ru.evdalio.ujin20.feature.mainScreen.viewModel.FavoritesViewModel
import ru.evdalio.ujin20.feature.myPass.list.viewModel.MyPassesListViewModel
import ru.evdalio.ujin20.feature.myPass.settings.viewModel.MyPassAccessSettingsViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.ProfileDataViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentSmartHomeViewModel
import ru.evdalio.ujin20.feature.qrScan.viewModel.QrCodePostViewModel
import androidx.compose.runtime.MutableState
import selection.Releasable
import selection.SelectionMenuAction
import semantics.ActionKeys
import semantics.FileHandle
import semantics.FileOperations
import semantics.LabeledAction
import app.smarthome.scenario.ScenarioActionLambda
import services.ServiceCallback
import sheets.BottomSheetSemanticsAction
import app.ui.compose.CollapseActionLambda
import androidx.compose.material.BottomSheetValue
import sheets.CompletionDispatch
import sheets.ModalSheetSemanticsAction
import sheets.ModalSheetState
import app.ui.compose.MutableStateHolder
import sheets.SheetAnchors
import androidx.compose.material.ModalBottomSheetValue
import sizes.SizeCenter
import spacing.CombinedInsets
import spacing.Insets
import spacing.SizeValue
import textinput.InlineContentState
import app.ui.blocks.PermissionState
import app.ui.blocks.SelectionMode
import textinput.TextLayoutHelpers
import touch.TouchTarget
import transform.PasswordTransformation
import ui.input.commands.SnackbarMessage
import units.IntDimensions
import units.IntPosition
import units.LayoutDirection
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.math.cos
import kotlin.math.sin

/**
 * caseId and the runtime types of receiver and capture must match what that branch casts to. If
 * they don't, invoke throws ClassCastException at the first cast. The arity passed to Lambda is 1,
 * which matches the single invoke argument.
 */
class DispatchLambda(
    val caseId: Int,
    val receiver: Any?,
    val capture: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Casts to generic function and list types are unchecked because of erasure. A wrong element
     * type fails later, when the element is used, not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (caseId) {
        // The argument is ignored here. The captured callback is unregistered from the receiver's
        // choreographer.
        0 -> {
            val r = receiver as FrameCallbackHost
            val capturedCallback = capture as Choreographer.FrameCallback
            r.choreographer.removeFrameCallback(capturedCallback)
        }
        1 -> {
            val holder = arg as LifecycleOwnerHolder
            val r = receiver as LifecycleEffectObserver
            // Once the observer is disposed, every later call is a no-op apart from returning
            // Unit.
            if (!r.disposed) {
                val lifecycle = holder.owner.lifecycle
                val capturedContent = capture as Function2<Any?, Any?, Any?>
                r.content = capturedContent
                // On the first call the observer remembers the owner's lifecycle and registers
                // itself. On later calls the content is re-set only if that lifecycle is at least
                // CREATED; otherwise the new content is stored and applied later.
                if (r.lifecycle == null) {
                    r.lifecycle = lifecycle
                    lifecycle.addObserver(r)
                } else if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    val content = LifecycleContentLambda(r, capturedContent, 1)
                    // The composable key and the tracking flag are fixed, so every call wraps the
                    // same observer and content in an equivalent lambda.
                    val composable = composableLambdaInstance(-2000640158, true, content)
                    r.composition.setContent(composable)
                }
            }
            Unit
        }
        2 -> {
            val ctx = arg as Context
            // The view is built for the given context and gets the receiver player. The player
            // loads the capture string as a URI and starts preparing. Because playWhenReady is set
            // first, playback starts as soon as preparation finishes.
            PlayerView(ctx).apply {
                player = receiver as ExoPlayer
                (player as ExoPlayer).playWhenReady = true
                (player as ExoPlayer).setMediaItem(MediaItem.fromUri(capture as String))
                (player as ExoPlayer).prepare()
                // The Media3 built-in playback controls are hidden, so the view only shows video.
                useController = false
                resizeMode = 0
            }
        }
        3 -> {
            // The argument may be any Number; it is narrowed to Long for the event.
            val ts = (arg as Number).toLong()
            // Navigation happens only while the sink is enabled. The event carries the timestamp
            // and an empty list.
            if ((receiver as ActionSink).enabled) {
                val placement = BottomPlacement.MainScreenSingleBottom
                val event = TimestampEvent(ts, emptyList())
                Navigation.navigate(capture as ActivityLauncher, "topPassagePointCard", null, event, 10)
            }
            Unit
        }
        4 -> {
            val msg = arg as SnackbarMessage
            // The callback runs only when the new message differs by equals from the receiver's
            // message. Passing the same message again does nothing.
            if (receiver as SnackbarMessage != msg) (capture as Function1<SnackbarMessage, Unit>).invoke(msg)
            Unit
        }
        5 -> {
            // The && chain short-circuits, so release runs only after selection mode, key code 4
            // and event type 1 all match. In every other case the result is false and the event is
            // left unhandled.
            val ke = (arg as KeyEventWrapper).event
            (receiver as PermissionState).state() == SelectionMode.Selection &&
                ke.keyCode == 4 &&
                IntChecks.equal(KeyEvents.typeOf(ke), 1) &&
                run {
                    // Release the selection, and inform the caller that the event was handled.
                    (capture as Releasable).release(null)
                    true
                }
        }
        6 -> {
            val drawReminders = arg as PlacementHost
            // The positions come from the inline content state. They are paired with the
            // receiver's placeholder list by matchPlaceholders.
            val positionLookupFn = (capture as InlineContentState).positions
            val remindersWithPositions = TextLayoutHelpers.matchPlaceholders(receiver as List<*>, positionLookupFn)
            // A null match list means nothing is placed at all.
            remindersWithPositions?.forEach { entry ->
                val (reminder, offsetProvider) = entry as Pair<*, *>
                val position = if (offsetProvider != null) {
                    ((offsetProvider as Function0<*>).invoke() as IntPosition).packedValue
                } else {
                    // An entry without a position provider is placed at packed value 0L instead of
                    // being skipped.
                    0L
                }
                PlacementHost.placeAt(drawReminders, reminder as ComposableLayoutHost, position)
            }
            Unit
        }
        7 -> {
            val ke = (arg as KeyEventWrapper).event
            val device = ke.device
            // Keys 19-22 from a hardware D-pad (source 513, not 257) move focus; key 23 triggers the field's controller.
            device != null && device.supportsSource(513) && !device.isVirtual &&
                IntChecks.equal(KeyEvents.typeOf(ke), 2) && ke.source != 257 &&
                when {
                    // For keys 19 to 22, the Boolean returned by the receiver's call becomes the
                    // result. Each key passes a different argument.
                    TextLayoutHelpers.isKey(19, ke) -> (receiver as androidx.compose.ui.focus.b_2).f(5)
                    TextLayoutHelpers.isKey(20, ke) -> (receiver as androidx.compose.ui.focus.b_2).f(6)
                    TextLayoutHelpers.isKey(21, ke) -> (receiver as androidx.compose.ui.focus.b_2).f(3)
                    TextLayoutHelpers.isKey(22, ke) -> (receiver as androidx.compose.ui.focus.b_2).f(4)
                    // Key 23 reports the event as handled even when clickListener is null and
                    // nothing is shown.
                    TextLayoutHelpers.isKey(23, ke) -> {
                        (capture as PermissionState).clickListener?.let { (it as KeyboardControllerImpl).show() }
                        true
                    }
                    else -> false
                }
        }
        // The argument is ignored. A new cleanup action is returned without being run; the caller
        // decides when to invoke it.
        8 -> DeviceInfoCleanupAction(
            12,
            receiver as MutableState<*>,
            capture as DisposeDispatcher
        )
        9 -> {
            val drawReminders = arg as PlacementHost
            // Place items whose positions are already known.
            (receiver as List<*>?)?.forEach { entry ->
                val (reminder, position) = entry as Pair<*, *>
                PlacementHost.placeAt(drawReminders, reminder as ComposableLayoutHost, (position as IntPosition).packedValue)
            }
            // Place items whose positions come from optional providers.
            (capture as List<*>?)?.forEach { entry ->
                val (reminder, offsetProvider) = entry as Pair<*, *>
                val position = if (offsetProvider != null) {
                    ((offsetProvider as Function0<*>).invoke() as IntPosition).packedValue
                } else {
                    0L
                }
                PlacementHost.placeAt(drawReminders, reminder as ComposableLayoutHost, position)
            }
            Unit
        }
        10 -> {
            val subscriber = arg as EventSource
            val controller = receiver as ScenarioActionLambda
            val handler = capture as (EventSource) -> ServiceConnection
            // runCatching catches any exception from the handler, from building the release or
            // from bind, and reports it through subscriber.error. If the handler itself throws, no
            // release is registered and no binding happens.
            runCatching {
                val connection = handler(subscriber)
                val release = ServiceRelease(26, controller, connection)
                // Run the release now if the emitter is already disposed, otherwise keep it for disposal.
                if (!subscriber.disposed.get()) {
                    subscriber.onDispose.set(release)
                } else {
                    release.invoke()
                }
                ScenarioActionLambda.bind(controller.host, ServiceCallback(subscriber, 0), connection)
            }.exceptionOrNull()?.let {
                subscriber.error(it)
            }
            Unit
        }
        11 -> {
            val change = arg as PointerChange
            // The change is consumed only when its position falls inside the captured touch
            // target; otherwise it is left untouched.
            if ((receiver as HitTester).contains(change.position, capture as TouchTarget)) change.consume()
            Unit
        }
        12 -> {
            val current = arg as ContentPainter
            // Four menu items are added in a fixed order, with SelectionMenuAction indices 0 to 3.
            // Each item's enabled flag is computed from the current text state.
            with(receiver as Releasable) {
                val isPassword = visualTransformation is PasswordTransformation
                val hasSelection = !TextRanges.collapsed(value().selection)
                // The first item needs a non-empty selection, an editable field and a value that
                // is not a password transformation.
                val appendEnabled = hasSelection && editable.value as Boolean && !isPassword
                val builder = capture as ContextItemBuilder

                ContentPainter.addItem(current, SwitchLambda(1, 5), appendEnabled, SelectionMenuAction(builder, this, 0))

                // The second item needs only a selection and no password transformation, so it
                // stays enabled in read-only fields.
                val replaceEnabled = hasSelection && !isPassword
                ContentPainter.addItem(current, SwitchLambda(2, 5), replaceEnabled, SelectionMenuAction(builder, this, 1))

                // A null clipboard or a null primary clip description makes this false. In both
                // cases the third item is disabled rather than failing.
                val pasteEnabled =
                    editable.value as Boolean && clipboard != null &&
                        (clipboard as AndroidClipboardAccess).clipboardManager
                            .primaryClipDescription?.hasMimeType("text/*") == true

                ContentPainter.addItem(current, SwitchLambda(3, 5), pasteEnabled, SelectionMenuAction(builder, this, 2))

                // Disabled only when the selection already covers the whole text. With 5 characters
                // and all 5 selected, it is off.
                val selectAllEnabled =
                    TextRanges.length(value().selection) != value().annotatedString.text.length
                ContentPainter.addItem(current, SwitchLambda(4, 5), selectAllEnabled, SelectionMenuAction(builder, this, 3))
            }
            Unit
        }
        13 -> {
            // The argument may be any Number; it is narrowed to Int as the image id. The job is
            // launched in the view model's scope, and the branch returns without waiting for it.
            val id = (arg as Number).toInt()
            val vm = receiver as DevelopmentAboutComplexViewModel
            val items = capture as List<*>
            vm.viewModelScope.launch(
                block = OpenImagesJob(vm, items, id, null) as suspend CoroutineScope.() -> Unit
            )
            Unit
        }
        14 -> {
            val mainVM = receiver as MyPassesListViewModel
            val state = mainVM.uiState
            // The UI state is rewritten through copyWith before the load job starts, so the job
            // starts from the reset state.
            state.value = PassesUiState.copyWith(state.value, false, null, false, emptyList(), 3)
            mainVM.viewModelScope.launch(
                block = LoadPassesJob(mainVM, null) as suspend CoroutineScope.() -> Unit
            )
            (capture as FavoritesViewModel).refresh()
            // A disposer for this view model is returned after both refreshes have been started.
            ViewModelDisposer(mainVM, 17)
        }
        15 -> {
            // New anchors are computed from the measured size. The sheet's current value then
            // decides which target to keep.
            val anchors = (receiver as (IntDimensions) -> SheetAnchors).invoke(arg as IntDimensions)
            val transition = capture as CollapseActionLambda
            val target = when (transition.sheetState.currentValue() as BottomSheetValue) {
                BottomSheetValue.Collapsed -> BottomSheetValue.Collapsed
                // Expanded is kept only if the new anchors still contain it. Otherwise the target
                // falls back to Collapsed, so it always names an existing anchor.
                BottomSheetValue.Expanded ->
                    if (anchors.positions.containsKey(BottomSheetValue.Expanded)) BottomSheetValue.Expanded
                    else BottomSheetValue.Collapsed
            }
            transition.sheetState.updateAnchors(anchors, target)
            Unit
        }
        16 -> {
            val anchors = arg as FileHandle
            val sheet = receiver as CollapseActionLambda
            // With one anchor or none, no action is added. With more, exactly one action is added:
            // expand when collapsed (index 0), collapse otherwise (index 1).
            if (sheet.sheetState.anchors().positions.size > 1) {
                val scope = capture as CoroutineScope
                if (sheet.sheetState.currentState.value == BottomSheetValue.Collapsed) {
                    anchors.set(ActionKeys.expand, LabeledAction(null, BottomSheetSemanticsAction(sheet, scope, 0)))
                } else {
                    anchors.set(ActionKeys.collapse, LabeledAction(null, BottomSheetSemanticsAction(sheet, scope, 1)))
                }
            }
            Unit
        }
        17 -> {
            val anchors = arg as FileHandle
            val sheet = receiver as ModalSheetState
            // A hidden sheet gets no actions. Any visible sheet always gets the dismiss action
            // (index 1).
            if (sheet.sheetState.currentState.value != ModalBottomSheetValue.Hidden) {
                val scope = capture as CoroutineScope
                FileOperations.dismiss(anchors, ModalSheetSemanticsAction(sheet, scope, 1))
                val state = sheet.sheetState
                // A half-expanded sheet gets expand (index 2). A sheet in another visible state
                // gets collapse (index 3) only if a HalfExpanded anchor exists; without that
                // anchor it has dismiss only.
                if (state.currentState.value == ModalBottomSheetValue.HalfExpanded) {
                    anchors.set(
                        ActionKeys.expand,
                        LabeledAction(null, ModalSheetSemanticsAction(sheet, scope, 2))
                    )
                } else if (state.anchors().positions.containsKey(ModalBottomSheetValue.HalfExpanded)) {
                    anchors.set(
                        ActionKeys.collapse,
                        LabeledAction(null, ModalSheetSemanticsAction(sheet, scope, 3))
                    )
                }
            }
            Unit
        }
        18 -> {
            val layout = arg as Insets
            val top = capture as Insets
            // Each call replaces the stored value with a new pair of the captured top insets and
            // the incoming layout insets.
            val pair = CombinedInsets(top, layout)
            (receiver as MutableStateHolder).state.value = pair
            Unit
        }
        19 -> {
            val loginId = receiver as ProfileDataViewModel
            val request = capture as ProfileRequest
            // The profile load is launched with the captured request. The branch then returns a
            // disposer for the same view model, without waiting for the load.
            loginId.viewModelScope.launch(
                block = LoadProfileJob(loginId, request, null) as suspend CoroutineScope.() -> Unit
            )
            ViewModelDisposer(loginId, 19)
        }
        20 -> {
            val message = arg as String
            // A call while the captured state reports isPending is dropped. Otherwise uiState is
            // rewritten through copyWith before the request is submitted with the message and a
            // result handler.
            if (!((capture as MutableState<*>).value as QrPostUiState).isPending) {
                val model = receiver as QrCodePostViewModel
                val state = model.uiState
                state.value = QrPostUiState.copyWith(state.value, false, false, true, 3)
                model.submit(QrPostRequest(message, QrResultHandler(model, 1)), null)
            }
            Unit
        }
        21 -> {
            val callback = arg as CompletionHandler
            val executor = callback.executor
            // The captured throwable is wrapped with the callback and posted to the callback's own
            // executor instead of being delivered on the calling thread.
            val block = CompletionDispatch(callback, capture as Throwable, 4)
            DeferredCallbackHolder.post(executor, block)
            Unit
        }
        22 -> {
            val dispatcher = arg as ListenerHolder
            val listener = dispatcher.listener
            // When no listener is set, the capture payload is dropped. Otherwise it is posted to
            // the holder's executor.
            if (listener != null) {
                DeferredCallbackHolder.post(dispatcher.executor, ListenerDispatch(listener, capture, 1))
            }
            Unit
        }
        23 -> {
            val newLine = (arg as Number).toInt()
            // The search runs from one offset to the same offset, so it finds only "URL"
            // annotations at that exact position. Only the first match is used.
            val openInBrowser = (receiver as LinkSource)
                .find(newLine, newLine, "URL").firstOrNull() as LinkRange?

            if (openInBrowser != null) {
                // When no annotation is found at the offset, nothing is opened.
                val controller = capture as LinkHandler
                controller.open(openInBrowser.item as String)
            }
            Unit
        }
        24 -> {
            val scope = arg as ListContentScope
            val model = capture as ProfileJoinApartmentSmartHomeViewModel
            val state = receiver as MutableState<*>
            // A single composable item is added, built from the receiver state and the captured
            // view model.
            ListContentScope.addItem(
                scope,
                null,
                composableLambdaInstance(1863227729, true, ApartmentListContent(25, state, model)),
                3
            )
            Unit
        }
        25 -> {
            val pinMode = arg as PinMode
            // An entry qualifies if it lists the mode and is enabled, or, for BLE mode only, if it
            // lists BLE and has a usable BLE method. Because && binds tighter than ||, a disabled
            // entry can still qualify through BLE.
            val canPassEntry = ((receiver as PinState).entries as Iterable<*>).any { entry ->
                val method = entry as AccessEntry
                var canBleEntryFlow = false
                if (pinMode == PinMode.BLE) {
                    val supportsBle = method.types.contains(PinMode.BLE)
                    val bleMethods = ((capture as MyPassAccessSettingsViewModel).bleAccess as BleAccessStore)
                        .methods as List<IBleAccessMethod>
                    // Only the first unexpired method with the same device id is checked. If it is
                    // unavailable, or there is none, the BLE path gives false.
                    val available = bleMethods
                        .firstOrNull { it.deviceId() == method.deviceId && !it.isExpired() }?.isAvailable() ?: false
                    canBleEntryFlow = supportsBle && available
                }
                method.types.contains(pinMode) && method.enabled || canBleEntryFlow
            }
            // The result pairs the requested mode with whether any entry permits it. An empty
            // entry list gives false.
            AccessOption(pinMode, canPassEntry)
        }
        26 -> {
            val instance = arg as FileHandle
            // The two strings are joined with a comma and a space. For example, "Door" and "Open"
            // become "Door, Open".
            val actionName = (receiver as String) + ", " + (capture as String)
            FileOperations.setContentDescription(instance, actionName)
        }
        27 -> {
            val values = arg as List<*>
            // The argument list needs at least five elements in this order: two nullable Longs,
            // two Ints used as inclusive range bounds, and one Int. A shorter list throws
            // IndexOutOfBoundsException.
            TextLayoutKey(
                values[0] as Long?,
                values[1] as Long?,
                IntRange(values[2] as Int, values[3] as Int),
                values[4] as Int,
                receiver as DateSelectionRules,
                capture as Locale
            )
        }
        28 -> {
            val delegate = arg as LayoutScope
            val lazyUnit = ((receiver as Function0<*>).invoke() as PackedSize).packedValue
            val m = PackedSize.width(lazyUnit)

            // If the label has no positive width, there is no gap and the content is drawn
            // unclipped.
            if (m > 0f) {
                val x = delegate.toPx(OutlineSpacing.labelPadding)
                val subtotal = delegate.toPx((capture as SizeValue).startPadding(delegate.layoutDirection)) - x
                // This is the gap's far edge. It spans the label width plus padding on both sides.
                // With x 4, start padding 16 and label width 40: subtotal is 12, o is 60, p is 12,
                // so the gap is 48 wide.
                var o = x * 2f + (m + subtotal)
                val t = delegate.canvasScope

                val p = when (delegate.layoutDirection) {
                    LayoutDirection.Rtl -> PackedSize.width(t.size()) - o
                    else -> subtotal.coerceAtLeast(0f)
                }
                // In right-to-left layouts the gap is mirrored. On a 300-wide canvas with the
                // numbers above, p becomes 240 and o becomes 288.
                if (delegate.layoutDirection == LayoutDirection.Rtl) {
                    o = PackedSize.width(t.size()) - subtotal.coerceAtLeast(0f)
                }

                val height = PackedSize.height(lazyUnit)
                // The gap is centred vertically on y 0, from minus half to plus half the label
                // height.
                val r = -height / 2f
                val s = height / 2f
                val u = t.context
                val savedSize = u.size()
                u.canvas().save()
                try {
                    // Clip out the area behind the label before drawing the content.
                    ((u.owner as DrawTransform).context as DrawContextImpl).canvas().clipRect(p, r, o, s, 0)
                    delegate.drawContent()
                } finally {
                    u.canvas().restore()
                    u.setSize(savedSize)
                }
            } else {
                delegate.drawContent()
            }
            Unit
        }
        else -> {
            val s = arg as LayoutScope
            val dial = receiver as DialState

            // The selector position is read twice. The high 32 bits give x and the low 32 bits
            // give y, each reinterpreted as a Float before conversion to pixels.
            val n = OffsetPacking.pack(
                s.toPx(Float.fromBits((ClockMath.selectorPosition(dial) shr 32).toInt())),
                s.toPx(Float.fromBits((ClockMath.selectorPosition(dial) and 0xFFFFFFFFL).toInt()))
            )
            // m is half the selector size in pixels, which is the selector's radius.
            val m = s.toPx(ClockDimens.selectorSize) / 2f
            val palette = capture as ColorPalette
            val d = palette.selectorColor

            // A base-colour circle is drawn under the content, and a selector-colour circle over
            // it, at the same centre and radius.
            DrawOps.drawCircle(s, Palette.base, m, n, null, 0, 56)
            s.drawContent()
            DrawOps.drawCircle(s, d, m, n, null, 11, 56)

            val lineWidth = s.toPx(ClockDimens.trackWidth)
            // The hand ends on the near edge of the selector, at radius m from its centre back
            // towards the dial centre. For angle 0 that is m to the left of the selector centre.
            val end = OffsetMath.plus(
                n,
                OffsetPacking.pack(
                    -cos((dial.angle.value() as Number).toFloat()) * m,
                    -sin((dial.angle.value() as Number).toFloat()) * m
                )
            )
            val canvas = s.canvasScope
            // The hand runs from the canvas centre to that near edge. A centre dot and a
            // content-colour selector circle are then drawn on top, in that order.
            DrawOps.drawLine(s, d, SizeCenter.centerOf(canvas.size()), end, lineWidth, 0, null, 3, 240)
            DrawOps.drawCircle(s, d, s.toPx(ClockDimens.centerSize) / 2f, SizeCenter.centerOf(canvas.size()), null, 0, 120)
            DrawOps.drawCircle(s, palette.contentColor, m, n, null, 4, 56)
            Unit
        }
    }
}
