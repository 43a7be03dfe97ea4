/*
 * Packs thirty one-argument callbacks for Compose screens into a single Function1 class. The
 * integer fixed at construction picks which branch of invoke runs, and the three captured values
 * supply that branch's inputs. Most branches fill a LazyListScope or LazyGridScope with rows for a
 * screen. Others answer UI events through a view model, a coroutine scope or navigation, register
 * lifecycle or back-press callbacks and return the object holding them, or draw a text field's
 * highlight and text onto a canvas. The class keeps no mutable state of its own; anything that
 * changes lives in the State and MutableState captures. Callers must pair each case index with
 * captures and an argument of exactly the types its branch casts to.
 */
package app.ui.blocks

import android.content.Context
import android.support.v4.media.session.b_2
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner
import app.acceptance.TimeSlot
import app.acceptance.model.TimeSlotSelection
import app.acceptance.state.ApartmentAcceptanceState
import app.acceptance.ui.TimeSlotBuilder
import app.actions2.DisposeDispatcher
import app.ble.GattConnectCallback
import app.network2.BleDeviceGateway
import app.company.CompanyItem
import app.company.CompanyUiState
import app.company.ui.CompanyKind
import app.counters.CountersGroupItem
import app.counters.CountersUiState
import app.di.ApartmentsFilterStrings
import app.effects.DisposableEffectState
import app.image.paint.Presenter
import app.image.result.ValueHolder
import app.image.state.EmptyEvent
import app.image.state.ErrorEvent
import app.image.state.LoadingEvent
import app.image.state.ScreenEvent
import app.image.state.SuccessEvent
import app.market.cart.MarketDividers
import app.market.cart.MarketSummary
import app.market.model.ChooseTypeHolder
import app.market.model.MarketOfferType
import app.market.state.CartListUiState
import app.market.state.CatalogueUiState
import app.market.state.MarketCartUiState
import app.market.ui.MarketCartItem
import navigation.ActivityLauncher
import app.navigation.ScreenNavigator
import app.network2.Handler2
import app.network2.ItemAnimatorState
import app.paging.PagingItems
import app.pantry.PantryState
import app.pantry.items.PantryItem
import app.pantry.ui.PantryKind
import app.payments.SelectionCallback
import app.profile.ProfileEntry
import app.profile.ProfileUiState
import app.profile.ui.ProfileTypePresenterLambda
import app.quickcalls.ListHolder
import app.quickcalls.QuickCallItem
import app.quickcalls.ui.QuickCallItemContent
import app.reset.ResetScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.tasks.SwitchTask
import app.ui.actions2.ApartmentSearchTask
import app.ui.actions2.ChooseType
import app.ui.actions2.ChooseTypeLambda
import app.ui.back.ContractLauncher
import app.ui.back.ResultLauncher
import app.ui.back.effects.CallbackDisposer
import app.ui.choose.ChooseItem
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.compose3.CountersItem
import app.ui.compose3.ListItemSelector
import app.ui.content.ListItemContentLambda
import app.ui.decoration.NoneStyle
import app.ui.decoration.TextDecorationValue
import app.ui.dispatch.ItemBuilder
import app.ui.draw.ContentPainter
import app.ui.draw.TextOverflow
import app.ui.geometry.SubTitleReceiver
import app.ui.graphics.ColorPalette
import app.ui.graphics.ColorWrapper
import app.ui.graphics.GraphicsCanvas
import app.ui.graphics.LayerScope
import app.ui.graphics.TextShadow
import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.ui.gridstate.GridEntryState
import app.ui.gridtypes.GridTypeLambda
import app.ui.input.SelectionMapper
import ui.input.commands.SnackbarMessage
import app.actions.ListItemLambda
import androidx.compose.foundation.lazy.LazyListScope
import app.ui.lists.ItemsBlock
import app.ui.lists.ItemsBlockKind
import app.ui.compose.CollapseActionLambda
import app.ui.material.CollapseDefaults
import androidx.compose.material.BottomSheetValue
import app.ui.compose.ViewLifecycleState
import app.ui.material.ViewListener
import app.ui.paged.PagedHeader
import app.ui.paged.PagedItemHandler
import app.ui.paged.PagedKeyLambda
import app.ui.passes.PassesState
import app.ui.rows.ContextItemBuilder
import app.ui.rows.MarketCompanyItem
import app.ui.sections.SectionHeaders
import app.ui.semantics.FileHandle
import app.ui.semantics.FileOperations
import app.ui.semantics.FileStoreHolder
import app.ui.slots.ItemListContentLambda
import app.ui.style.StyleChecks
import app.ui.text.TextPainter
import app.ui.text.TextRangeValue
import app.ui.unit.PointerEvent
import app.ui.unit.ScreenDensity

import ru.evdalio.ujin20.feature.apartmentAcceptance.viewModel.ApartmentAcceptanceViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCartViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCatalogueViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCompanyCartViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.ProfileDataViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentBmsManualViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileSelectApartmentViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.myCompany.ProfileMyCompanyViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.pantry.PantryInfoScreenViewModel
import ru.evdalio.ujin20.feature.quickCalls.viewModel.QuickCallsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

/**
 * Several one-argument lambdas sharing one class; [caseIndex] selects the body,
 * the three captures hold that body's closed-over values.
 */
class ComposeLambdaBlock(val firstCapture: Any?, val secondCapture: Any?, val thirdCapture: Any?, val caseIndex: Int) : Function1<Any?, Any?> {

    /**
     * Every cast of item and the captures happens inside the chosen branch, so a type mismatch
     * surfaces as a ClassCastException only when that branch runs. Branches 2, 14, 16, 17 and 27
     * return a built object or event; every other branch returns Unit. Any index below 0 or above
     * 28 reaches the final else branch.
     */
    override fun invoke(item: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Draws the selection / deletion highlight, then the text, clipped when it overflows.
                val drawScope = item as ContentPainter
                // Until the field state has a layout result, nothing is drawn, neither highlight
                // nor text, and the branch returns Unit without touching the canvas.
                val fieldState = firstCapture as PermissionState
                val layoutHolder = fieldState.layoutResult()
                if (layoutHolder != null) {
                    val canvas = drawScope.drawContext().canvas()
                    // Ranges are kept as packed Long values and unpacked with TextRangeValue.min
                    // and max below, so a range stored in either direction draws the same span.
                    val selectionPreview = (fieldState.selectionPreviewRange.value as TextRangeValue).packedValue
                    val deletionPreview = (fieldState.deletionPreviewRange.value as TextRangeValue).packedValue
                    val highlightColor = fieldState.highlightColor
                    // In all three highlight cases, range ends are converted with
                    // originalToTransformed before layout.pathForRange is asked for a path.
                    val offsetMapping = thirdCapture as SelectionMapper
                    val layout = layoutHolder.layout
                    val paint = fieldState.highlightPaint
                    // Only one highlight is drawn per pass. A non-empty selection preview wins,
                    // then a non-empty deletion preview, and only when both are collapsed is the
                    // field's own selection painted.
                    if (!TextRangeValue.isCollapsed(selectionPreview)) {
                        paint.setColor(highlightColor)
                        val start = offsetMapping.originalToTransformed(TextRangeValue.min(selectionPreview))
                        val end = offsetMapping.originalToTransformed(TextRangeValue.max(selectionPreview))
                        // A span that maps to zero width is skipped, so no empty path is drawn.
                        if (start != end) {
                            canvas.drawPath(layout.pathForRange(start, end), paint)
                        }
                    } else if (!TextRangeValue.isCollapsed(deletionPreview)) {
                        val styleColor = layout.input.style.color()
                        // 16L marks an unspecified color
                        val textColor = ColorPalette(styleColor).takeIf { styleColor != 16L }
                        // With no text color, the tint falls back to black.
                        val baseColor = textColor?.value ?: ColorPalette.black
                        // The deletion tint keeps the text color but scales its alpha to a fifth.
                        // Opaque text at alpha 1.0 gives 0.2, and text already at 0.5 gives 0.1.
                        paint.setColor(ColorPalette.copyWithAlpha(ColorPalette.alpha(baseColor) * 0.2f, baseColor))
                        val start = offsetMapping.originalToTransformed(TextRangeValue.min(deletionPreview))
                        val end = offsetMapping.originalToTransformed(TextRangeValue.max(deletionPreview))
                        if (start != end) {
                            canvas.drawPath(layout.pathForRange(start, end), paint)
                        }
                    } else {
                        // The selection here comes from the field value captured when this block
                        // was built, not from the field state.
                        val fieldValue = secondCapture as SnackbarMessage
                        if (!TextRangeValue.isCollapsed(fieldValue.selection)) {
                            paint.setColor(highlightColor)
                            val selection = fieldValue.selection
                            val start = offsetMapping.originalToTransformed(TextRangeValue.min(selection))
                            val end = offsetMapping.originalToTransformed(TextRangeValue.max(selection))
                            if (start != end) {
                                canvas.drawPath(layout.pathForRange(start, end), paint)
                            }
                        }
                    }
                    val size = layout.size
                    val paragraphs = layout.multiParagraph
                    // Layout size packs width in the high 32 bits and height in the low 32 bits.
                    // The text overflows when its paragraphs are wider or taller than that box or
                    // hit the line limit. Example: a 100 by 40 box holding paragraphs 120 wide
                    // overflows on width alone.
                    val overflows = (size shr 32).toInt() < paragraphs.width || paragraphs.didExceedMaxLines || (size and 4294967295L).toInt() < paragraphs.height
                    val input = layout.input
                    // Clipping applies only to overflowing text whose overflow setting does not
                    // match value 3 under StyleChecks.equalsOverflow; with that setting the text
                    // is drawn unclipped.
                    val clip = overflows && !StyleChecks.equalsOverflow(input.overflow, 3)
                    if (clip) {
                        val clipSize = layout.size
                        // The clip rectangle starts at offset 0 and spans the full layout width
                        // and height, so anything painted outside the layout box is cut off.
                        val bounds = ScreenNavigator.rectOf(0L, SubTitleReceiver.packSize((clipSize shr 32).toInt(), (clipSize and 4294967295L).toInt()))
                        // save comes before clipRect so that the matching restore in the finally
                        // block removes only this clip.
                        canvas.save()
                        GraphicsCanvas.clipRect(canvas, bounds)
                    }
                    val spanStyle = input.style.spanStyle
                    val foreground = spanStyle.foregroundStyle
                    // Missing decoration, shadow and draw style fall back to none or fill
                    // defaults, so the painters always receive non-null arguments.
                    val decoration = spanStyle.textDecoration ?: TextDecorationValue.none
                    val shadow = spanStyle.shadow ?: TextShadow.none
                    val drawStyle = spanStyle.drawStyle ?: TextOverflow.fill
                    // The finally block restores the canvas even if painting throws, keeping save
                    // and restore paired for later drawing on the same canvas.
                    try {
                        val brush = foreground.brush()
                        val unspecified = NoneStyle.instance
                        // A brush foreground is painted with its own alpha; otherwise a solid
                        // color is painted. When the foreground is the NoneStyle instance, alpha
                        // becomes 1.0 and the color becomes black.
                        if (brush != null) {
                            val alpha = if (foreground !== unspecified) foreground.alpha() else 1.0f
                            TextPainter.paintWithBrush(layout.multiParagraph, canvas, brush, alpha, shadow, decoration, drawStyle)
                        } else {
                            val color = if (foreground !== unspecified) foreground.color() else ColorPalette.black
                            TextPainter.paintWithColor(layout.multiParagraph, canvas, color, shadow, decoration, drawStyle)
                        }
                    } finally {
                        if (clip) canvas.restore()
                    }
                }
                return Unit
            }
            1 -> {
                // Builds the passes list: a pass group header, then a vehicle group header
                // followed by one row per vehicle row.
                val scope = item as LazyListScope
                val passesState = firstCapture as PassesState
                // The pass header and its item list from the second capture are added only when
                // there is at least one pass.
                if (passesState.passes.isNotEmpty()) {
                    SectionHeaders.addGroup(scope, ApartmentsFilterStrings.my_passes_info_pass_group_title, secondCapture as List<*>)
                }
                val hasVehicles = passesState.vehicles.isNotEmpty()
                val vehicleRows = passesState.vehicleRows
                // The vehicle section appears when either vehicles or vehicleRows has entries, but
                // only vehicleRows supplies rows. Vehicles without rows therefore give a header
                // with no row items below it.
                if (hasVehicles || vehicleRows.isNotEmpty()) {
                    SectionHeaders.addGroup(scope, ApartmentsFilterStrings.my_passes_info_vehicle_group_title, thirdCapture as List<*>)
                    val size = vehicleRows.size
                    // A null ItemsBlockKind.key leaves the rows without keys, so they are tracked
                    // by position. Otherwise keys and content types are both computed from
                    // vehicleRows.
                    val keyFactory = ItemsBlockKind.key?.let { ItemsBlock(it, vehicleRows, 0) }
                    val contentType = ItemsBlock(ItemsBlockKind.contentType, vehicleRows, 1)
                    scope.items(size, keyFactory, contentType, composableLambdaInstance(-632812321, true, ListItemContentLambda(vehicleRows, 3)))
                }
                return Unit
            }
            2 -> {
                // Returns a fresh CollapseActionLambda for every sheet value it is given.
                val collapseState = item as BottomSheetValue
                val defaultOffset = CollapseDefaults.defaultOffset
                val animatorState = secondCapture as ItemAnimatorState
                val onAction = thirdCapture as Function1<Any?, Any?>
                // Density is assigned inside apply, so the returned object already has it before
                // the caller uses it.
                return CollapseActionLambda(collapseState, animatorState, onAction).apply {
                    density = firstCapture as ScreenDensity
                }
            }
            3 -> {
                val receiver = item as FileHandle
                val properties = FileOperations.properties
                val titleKey = FileStoreHolder.titleKey
                val property = FileOperations.properties[2]
                // Writes the captured title, which may be null, onto the handle through titleKey.
                titleKey.set(receiver, firstCapture as String?)
                val listener = secondCapture as ViewListener
                // A dismiss action is registered only while the listener's state reads Open; in
                // any other state the handle gets the title alone.
                if (listener.state.valueState.value as ViewLifecycleState == ViewLifecycleState.Open) {
                    val scope = thirdCapture as CoroutineScope
                    // The dismiss action is a SwitchTask built from the same listener and the
                    // captured coroutine scope.
                    FileOperations.onDismiss(receiver, SwitchTask(4, listener, scope))
                }
                return Unit
            }
            4 -> {
                // Sets layer values read from three states. One scale value drives both X and Y,
                // so the layer resizes evenly. The third capture gives alpha and the first gives
                // the packed transform origin. Example: scale 0.5 with alpha 0.8 draws the layer
                // at half size and 80 percent opacity.
                val layerScope = item as LayerScope
                val animation = secondCapture as Handler2
                layerScope.setScaleX((animation.scale.value as Number).toFloat())
                layerScope.setScaleY((animation.scale.value as Number).toFloat())
                layerScope.setAlpha(((thirdCapture as State<*>).value as Number).toFloat())
                layerScope.setTransformOrigin(((firstCapture as MutableState<*>).value as ColorWrapper).packedValue)
                return Unit
            }
            5 -> {
                val scope = item as LazyListScope
                // The section index is read from the mutable state each time the list is built, so
                // changing it switches which section's entries appear.
                val index = ((secondCapture as MutableState<*>).value as Number).toInt()
                val entries = ((firstCapture as State<*>).value as ProfileUiState).sections[index]
                // A null section adds no items.
                if (entries != null) {
                    // Each entry adds two items in order: the shared ProfileTypePresenterLambda
                    // content, then a row built from that entry and the view model.
                    for (entry in entries as List<ProfileEntry>) {
                        scope.item(content = ProfileTypePresenterLambda.content)
                        val viewModel = thirdCapture as ProfileDataViewModel
                        scope.item(content = composableLambdaInstance(894458301, true, ContextItemBuilder(22, entry, viewModel)))
                    }
                }
                return Unit
            }
            6 -> {
                val value = item as SnackbarMessage
                (thirdCapture as MutableState<Any?>).value = value
                val text = value.content.text
                // The text callback fires only when the new text differs from the captured text.
                // Example: with captured "ab", a new value "ab" with a moved cursor updates the
                // state but skips the callback, while "abc" calls it with "abc".
                if (firstCapture as String? != text) {
                    (secondCapture as Function1<Any?, Any?>).invoke(value.content.text)
                }
                return Unit
            }
            7 -> {
                val scope = item as LazyListScope
                val rows = firstCapture as List<*>
                val size = rows.size
                // The rows must be an ArrayList, since this cast fails on any other List. Content
                // type and item content both read this same list.
                val list = rows as ArrayList<*>
                val contentType = ListItemLambda(list, 25)
                val onSelect = thirdCapture as SelectionCallback
                val onClick = secondCapture as Function1<Any?, Any?>
                val content = ListItemSelector(list, onClick, onSelect, 1)
                // Items get no key, so rows are tracked by position.
                scope.items(size, null, contentType, composableLambdaInstance(-1091073711, true, content))
                return Unit
            }
            8 -> {
                val scope = item as LazyListScope
                // A fixed header item comes before the rows.
                scope.item(content = ChooseTypeLambda.content)
                val rows = firstCapture as List<*>
                val size = rows.size
                val contentType = ListItemLambda(rows, 27)
                // The third capture is itself a ComposeLambdaBlock, handed to the row builder
                // together with the Android context.
                val onItem = thirdCapture as ComposeLambdaBlock
                val context = secondCapture as Context
                val content = ItemBuilder(rows, context, onItem, 13)
                scope.items(size, null, contentType, composableLambdaInstance(-1091073711, true, content))
                return Unit
            }
            9 -> {
                val choice = item as ChooseItem
                // selectItem runs before navigateBack, so the view model receives the choice
                // before the screen is left.
                val value = choice.value
                (firstCapture as ProfileJoinApartmentBmsManualViewModel).selectItem(secondCapture as ChooseType, value)
                (thirdCapture as ActivityLauncher).navigateBack()
                return Unit
            }
            10 -> {
                val text = item as String
                val apartmentsViewModel = secondCapture as ProfileSelectApartmentViewModel
                val profileViewModel = thirdCapture as ProfileDataViewModel
                // Every text received starts a new ApartmentSearchTask coroutine in the captured
                // scope, carrying both view models and the text.
                val searchTask = ApartmentSearchTask(apartmentsViewModel, text, profileViewModel, null)
                (firstCapture as CoroutineScope).launch(block = searchTask)
                return Unit
            }
            11 -> {
                val gridScope = item as LazyGridScope
                val slots = firstCapture as List<*>
                // Filters the slots before building the grid. Example: take A available, B
                // disabled with id 7, C disabled with id 9, D with another status, and a booking
                // whose timeSlotId is 7; then A and B remain. With no booking, or a booking
                // without a slot id, only A remains.
                val visible = ArrayList<Any?>()
                for (element in slots) {
                    val slot = element as TimeSlot
                    // Available slots are shown; disabled ones only when they are the booked slot.
                    if (TimeSlotSelection.parse(slot.status) != TimeSlotSelection.AVAILABLE) {
                        if (TimeSlotSelection.parse(slot.status) != TimeSlotSelection.DISABLED) {
                            continue
                        }
                        // The booking is read from state again for each disabled slot.
                        val booking = ((secondCapture as State<*>).value as ApartmentAcceptanceState).booking ?: continue
                        val bookedSlotId = booking.timeSlotId ?: continue
                        if (slot.id != bookedSlotId) {
                            continue
                        }
                    }
                    visible.add(element)
                }
                val size = visible.size
                // Content type and item content use the filtered list, so their indices match the
                // grid's item count.
                val contentType = ItemsBlock(TimeSlotBuilder.contentType, visible, 10)
                val viewModel = thirdCapture as ApartmentAcceptanceViewModel
                val content = composableLambdaInstance(699646206, true, ItemListContentLambda(2, visible, viewModel))
                // No key is given, so slots are tracked by position.
                gridScope.items(size, null, null, contentType, content)
                return Unit
            }
            12 -> {
                val index = (item as Number).toInt()
                val state = (thirdCapture as State<*>).value as CountersUiState
                // Joins counter ids with & after the ids= prefix. Ids 5, 8 and 13 give
                // "ids=5&8&13", a single id gives "ids=5", and an empty group gives "ids=".
                val builder = StringBuilder("ids=")
                val counters = (state.groups[index] as CountersGroupItem).counters
                counters.forEachIndexed { position, counter ->
                    builder.append((counter as CountersItem).id)
                    // The separator is skipped after the last counter, so the string never ends
                    // with &.
                    if (position != counters.size - 1) {
                        builder.append("&")
                    }
                }
                val ids = builder.toString()
                // The header's title is used when present. A missing header or title falls back to
                // the captured string, which may itself be null.
                val title = (state.groups[index] as CountersGroupItem).header?.title ?: secondCapture as String?
                ScreenNavigator.navigate(firstCapture as ActivityLauncher, "countersGroup", listOf(ids, title), null, 10)
                return Unit
            }
            13 -> {
                val scope = item as LazyListScope
                val calls = ((firstCapture as State<*>).value as ListHolder).items
                // A null list adds no items.
                if (calls != null) {
                    calls.forEachIndexed { index, element ->
                        val call = element as QuickCallItem
                        val extension = call.extension
                        val number = call.number
                        // The extension is appended after a comma only when non-empty. Number 100
                        // with extension 23 gives "100,23"; with a null or empty extension it
                        // gives "100".
                        val label = if (!extension.isNullOrEmpty()) "$number,${call.extension}" else number
                        val viewModel = secondCapture as QuickCallsViewModel
                        val context = thirdCapture as Context
                        // Besides the call itself, each row gets its position and the whole list.
                        val content = QuickCallItemContent(call, index, calls, viewModel, context, label)
                        scope.item(content = composableLambdaInstance(-1741990355, true, content))
                    }
                }
                return Unit
            }
            14 -> {
                item as DisposableEffectScope
                // Wraps the captured callback in a lifecycle observer and adds it to the owner's
                // lifecycle as soon as the effect starts.
                val observer = DisposeDispatcher(secondCapture as Function1<Any?, Any?>, 2)
                val owner = firstCapture as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                val onDispose = thirdCapture as Function0<Any?>
                // The returned object holds the dispose callback together with the owner and the
                // observer that were just linked.
                return DisposableEffectState(onDispose, owner, observer, 2)
            }
            15 -> {
                // The throwable is ignored, so the cleanup below runs the same for a null or
                // non-null argument.
                item as Throwable?
                (firstCapture as GattConnectCallback).pendingRequest = null
                val gateway = secondCapture as BleDeviceGateway
                val key = thirdCapture as String
                (gateway.callbacks[key] as GattConnectCallback?)?.release()
                gateway.callbacks.remove(key)
                return Unit
            }
            16 -> {
                item as DisposableEffectScope
                val dispatcher = firstCapture as OnBackPressedDispatcher
                val owner = secondCapture as LifecycleOwner
                val callback = thirdCapture as ResultLauncher
                // Passing a LifecycleOwner ties the back callback to that owner: it is active only
                // while the owner is started and is removed when the owner is destroyed.
                dispatcher.addCallback(owner, callback)
                return CallbackDisposer(callback, 21)
            }
            17 -> {
                item as DisposableEffectScope
                val dispatcher = firstCapture as OnBackPressedDispatcher
                val owner = secondCapture as LifecycleOwner
                val callback = thirdCapture as ContractLauncher
                // Same registration as the branch above, for a ContractLauncher callback, with a
                // different CallbackDisposer selector.
                dispatcher.addCallback(owner, callback)
                return CallbackDisposer(callback, 22)
            }
            18 -> {
                val gridScope = item as LazyGridScope
                val rows = firstCapture as List<*>
                val size = rows.size
                val contentType = ItemsBlock(GridTypeLambda.contentType, rows, 14)
                val entryState = secondCapture as GridEntryState
                val onItem = thirdCapture as Function1<Any?, Any?>
                // Rows, grid entry state and item callback all go to one ItemBuilder, which serves
                // as the content for every cell. Cells get no key.
                val content = composableLambdaInstance(699646206, true, ItemBuilder(rows, entryState, onItem, 14))
                gridScope.items(size, null, null, contentType, content)
                return Unit
            }
            19 -> {
                val scope = item as LazyListScope
                // A header item precedes the paged rows.
                scope.item(content = PagedHeader.content)
                val pagingItems = firstCapture as PagingItems
                // The item count is read from the paging items when the list is built.
                val count = pagingItems.itemCount()
                val keyFactory = b_2.N(pagingItems, PagedKeyLambda.key)
                val navigator = secondCapture as ActivityLauncher
                val handler = thirdCapture as PagedItemHandler
                // Each row is built from the paging items, the navigator and the handler.
                val content = ItemBuilder(pagingItems, navigator, handler, 18)
                LazyListScope.keyedItems(scope, count, keyFactory, composableLambdaInstance(677126624, true, content), 4)
                return Unit
            }
            20 -> {
                val scope = item as LazyListScope
                val state = firstCapture as State<*>
                // Adds one row per cart item. Each row gets the state as a MutableState, so the
                // captured state must be mutable or the cast fails.
                for (entry in (state.value as CartListUiState).items) {
                    val viewModel = thirdCapture as MarketCartViewModel
                    val mutableState = state as MutableState<*>
                    val navigator = secondCapture as ActivityLauncher
                    val content = MarketCartItem(20, entry, mutableState, navigator, viewModel)
                    scope.item(content = composableLambdaInstance(-940450688, true, content))
                }
                return Unit
            }
            21 -> {
                val scope = item as LazyListScope
                val state = secondCapture as State<*>
                // The cart is listed only while a summary exists and the item list is non-empty.
                // Otherwise the screen navigates back instead of showing an empty cart.
                if ((state.value as MarketCartUiState).summary != null && (state.value as MarketCartUiState).items.isNotEmpty()) {
                    for (entry in (state.value as MarketCartUiState).items) {
                        val viewModel = thirdCapture as MarketCompanyCartViewModel
                        val mutableState = state as MutableState<*>
                        val content = MarketCompanyItem(entry, viewModel, mutableState, 25)
                        scope.item(content = composableLambdaInstance(1053005463, true, content))
                        // Every item, the last one included, is followed by a divider.
                        scope.item(content = MarketDividers.divider)
                    }
                    val summary = (state.value as MarketCartUiState).summary
                    // Summary rows follow in a fixed order: first part, spacer, then the second
                    // and third parts, all built from the same summary.
                    scope.item(content = composableLambdaInstance(299169842, true, MarketSummary(summary, 0)))
                    scope.item(content = MarketDividers.spacer)
                    scope.item(content = composableLambdaInstance(-1505854102, true, MarketSummary(summary, 1)))
                    scope.item(content = composableLambdaInstance(-462066133, true, MarketSummary(summary, 2)))
                } else {
                    (firstCapture as ActivityLauncher).navigateBack()
                }
                return Unit
            }
            22 -> {
                val scope = item as LazyListScope
                val companies = firstCapture as List<*>
                val size = companies.size
                // Content types and item content both read the same companies list, so row index i
                // refers to companies[i].
                val contentType = ItemsBlock(CompanyKind.contentType, companies, 18)
                val companyState = secondCapture as CompanyUiState
                val viewModel = thirdCapture as ProfileMyCompanyViewModel
                val content = ItemBuilder(companies, companyState, viewModel, 19)
                scope.items(size, null, contentType, composableLambdaInstance(-632812321, true, content))
                return Unit
            }
            23 -> {
                item as Boolean
                // The Boolean argument is ignored. indexOf gives -1 when the company is null or
                // absent from the list, and that value reaches selectCompany unchanged.
                val index = (secondCapture as List<*>).indexOf(thirdCapture as CompanyItem?)
                (firstCapture as ProfileMyCompanyViewModel).selectCompany(index)
                return Unit
            }
            24 -> {
                val scope = item as LazyListScope
                val state = firstCapture as State<*>
                for (entry in (state.value as CatalogueUiState).items) {
                    val viewModel = thirdCapture as MarketCatalogueViewModel
                    val mutableState = state as MutableState<*>
                    // The second capture is passed untyped to each catalogue row.
                    val target = secondCapture
                    val content = MarketCartItem(21, target, entry, mutableState, viewModel)
                    scope.item(content = composableLambdaInstance(1092151905, true, content))
                }
                return Unit
            }
            25 -> {
                val scope = item as LazyListScope
                val state = firstCapture as State<*>

                // Info rows are added first, then pantry cells, each block with its own content
                // type.
                val infoRows = (state.value as PantryState).infoRows
                val infoSize = infoRows.size
                val infoType = ItemsBlock(PantryKind.infoContentType, infoRows, 23)
                scope.items(infoSize, null, infoType, composableLambdaInstance(-632812321, true, ListItemContentLambda(infoRows, 10)))

                val cells = (state.value as PantryState).cells
                val cellsSize = cells.size
                val cellType = ItemsBlock(PantryKind.cellContentType, cells, 24)
                val expandedState = thirdCapture as MutableState<*>
                val mutableState = state as MutableState<*>
                val viewModel = secondCapture as PantryInfoScreenViewModel
                // Cell rows receive the state, the view model and the expanded-state holder.
                val content = PantryItem(6, cells, mutableState, viewModel, expandedState)
                scope.items(cellsSize, null, cellType, composableLambdaInstance(-632812321, true, content))
                return Unit
            }
            26 -> {
                val event = item as ScreenEvent
                // Loading events go to the first callback, success to the second and error to the
                // third. A null callback skips the event, and empty events are dropped.
                when (event) {
                    is LoadingEvent -> (firstCapture as Function1<Any?, Any?>?)?.invoke(event)
                    is SuccessEvent -> (secondCapture as Function1<Any?, Any?>?)?.invoke(event)
                    is ErrorEvent -> (thirdCapture as Function1<Any?, Any?>?)?.invoke(event)
                    is EmptyEvent -> {}
                }
                return Unit
            }
            27 -> {
                // A loading or error event gets a replacement painter when one is supplied. Any
                // other event, or one whose painter is missing, is returned unchanged.
                var event = item as ScreenEvent
                if (event is LoadingEvent) {
                    val painter = firstCapture as Presenter?
                    if (painter != null) {
                        event = LoadingEvent(painter)
                    }
                } else if (event is ErrorEvent) {
                    val result = event.result
                    // An error whose error is a ValueHolder uses the second painter; all other
                    // errors use the third. The original result is kept in the new event.
                    if (result.error is ValueHolder) {
                        val painter = secondCapture as Presenter?
                        if (painter != null) {
                            event = ErrorEvent(painter, result)
                        }
                    } else {
                        val painter = thirdCapture as Presenter?
                        if (painter != null) {
                            event = ErrorEvent(painter, result)
                        }
                    }
                }
                return event
            }
            28 -> {
                (item as Number).toLong()
                (firstCapture as Function0<Any?>).invoke()
                val offer = secondCapture as ChooseTypeHolder
                val typeValue = offer.type
                // Finds the offer type whose value equals the holder's type; no match throws
                // IllegalArgumentException.
                val offerType = MarketOfferType.values().firstOrNull { it.value == typeValue }
                    ?: throw IllegalArgumentException()
                val navigator = thirdCapture as ActivityLauncher
                val offerId = offer.id
                // The first declared type opens the company screen and the second the offer info
                // screen, both with the offer id. Any later type navigates nowhere.
                when (offerType.ordinal) {
                    0 -> ScreenNavigator.navigate(navigator, "marketCompany", offerId, null, 10)
                    1 -> ScreenNavigator.navigate(navigator, "marketOfferInfo", offerId, null, 10)
                }
                return Unit
            }

            else -> {
                // Reads the pointer value, then starts a ResetScope coroutine in the captured
                // scope with the reset callback and state.
                val offset = (item as PointerEvent).value
                val onReset = secondCapture as Function0<Any?>
                val resetState = thirdCapture as MutableState<*>
                (firstCapture as CoroutineScope).launch(block = ResetScope(onReset, resetState, null))
                return Unit
            }
        }
    }
}
