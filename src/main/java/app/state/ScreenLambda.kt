/*
 * Bundles many screen callbacks into one single-argument function whose body is picked by kind.
 * Each branch casts the three captured slots and the invocation argument to the types it expects,
 * so a ScreenLambda built with a kind and slots that don't match fails with ClassCastException
 * only when it is invoked. Kinds 0 and 19 register an entry and return a StateEntryHandle, kind 3
 * returns a SubscriptionEditAction and kind 14 returns a Boolean. The other branches emit lazy
 * list or grid items, update state or launch navigation, and then return Unit. Kind 0 works on the
 * same StateSnapshot maps that mergeInstance later turns into the saved map.
 */
package app.state

import screenactions.ActionLambda
import actionlambdas.TitleLambda
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import automodes.AutoModeItemsLambda
import chatactions.ChatHandlers
import chatui.ChatItems
import chatui.DocumentsHolder
import androidx.compose.runtime.internal.composableLambdaInstance
import app.navigation.args.ClosedSheet
import app.navigation.args.ItemClickParams
import destinations.ListItemCallback
import app.navigation.args.PaymentParams
import devicenav.DeviceScreenActions
import devices.DeviceInfo
import drawing.ContentPainter
import effects.StateEntryHandle
import focus.FocusController
import focus.FocusTargetNode
import graphics.NativeCanvasFactory
import hostcontent.NavHostContentLambda
import interop.InteropViewHolder
import itemcontent.MarketItemsContent
import app.feature.actions.LazyItemKeys
import itemwrappers.LazyItemWrapper
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.actions.GeometryHost
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.LazyListScope
import lazylist.PickerSheetScope
import navcore.Navigator
import navcore.ResultEntry
import navigation.ActivityLauncher
import navigation.AdditionalAction
import navresults.ResultHandle
import orders.MarketAction
import orders.MarketActionCancel
import orders.MarketActionPay
import orders.NetworkCardLambda
import orders.OrderCallbackLambda
import orders.ToolbarStyleType
import paging.LoadStateLoading
import paging.ReferenceState
import pagingitems.PagedItems
import app.picker.PickerAction
import pickers.PickerActions
import platform.ComposeViewHost
import receipts.ReceiptCallback
import receipts.ToolbarType
import receipts.UniserviceReceiptAction
import receipts.UniserviceReceiptOpen
import rooms.DeviceListState
import rowcontent.SubscriptionEditAction
import rowcontent.SubscriptionItemsContent
import rowcontent.SubscriptionRowLambda
import ru.evdalio.chats.features.chat.viewModel.ChatViewModel
import ru.evdalio.ujin20.feature.auth.viewModel.AuthViewModel
import ru.evdalio.ujin20.feature.auth.viewModel.RecoverPasswordViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketOrderInfoViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subscriptions.MySubscriptionsEditViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.target.TargetGroupViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAddToRoomViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeLoginDeviceViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.autoModes.SmartHomeAutoModesViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketCreateViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketInfoViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketOnVerificationCreateViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketsListViewModel
import ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel.UniserviceReceiptListViewModel
import androidx.compose.runtime.MutableState
import services.ServiceItem
import smartHome.ui.AddDeviceEnumItem
import smarthome.AddDeviceHeader
import smarthome.AddDeviceRow
import smartHome.ui.RoomDevicesLambda
import smartHome.ui.SmartHomeListItems
import snapshots.EntryList
import subscriptions.ScreenState
import targetgroups.GroupOptions
import targetgroups.GroupRef
import uitext.PlainText
import app.tickets.StateOptionBase
import ticketactions.TicketsActions
import ticketinfo.TicketInfoItems
import ticketstate.OrderScreenState
import ticketstate.TicketAttachmentsState
import verification.VerificationComposables
import verification.VerificationSpans

/**
 * Screen callbacks that share one class; [kind] selects which body runs and
 * [first], [second] and [third] hold the captured values of that body.
 */
class ScreenLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Each branch reads value, first, second and third as its own types. Any kind outside 0 to 19
     * falls through to the final branch, which builds the auto modes list.
     */
    override operator fun invoke(value: Any?): Any? {
        when (kind) {
            // Ignores value and registers third as the live entry for the key in second. The
            // values map holds what was restored earlier. Once an entry owns the key,
            // mergeInstance writes that entry's snapshot for it, and only while the entry is
            // dirty.
            0 -> {
                val snapshot: StateSnapshot = first as StateSnapshot
                val key: Any? = second
                // A key may be registered only once per snapshot, null included. A second
                // registration with the same key fails here with IllegalArgumentException before
                // either map is changed.
                require(!snapshot.entries.containsKey(key)) {
                    "Key $key was used multiple times "
                }
                // Drops the restored value for this key so mergeInstance no longer copies it into
                // the saved map. From here on the key is saved only through the entry.
                snapshot.values.remove(key)
                val entry: StateEntry = third as StateEntry
                snapshot.entries[key] = entry
                return StateEntryHandle(entry, snapshot, key)
            }

            // Handles an order action. Pay and cancel both refresh the order and then open a
            // screen, while any other action does nothing and still returns Unit.
            1 -> {
                val action: MarketAction = value as MarketAction
                val launcher: ActivityLauncher = second as ActivityLauncher
                val viewModel: MarketOrderInfoViewModel = first as MarketOrderInfoViewModel
                if (action is MarketActionPay) {
                    // The refresh runs as a coroutine in the view model's scope and is not
                    // awaited, so the payment screen is launched without waiting for it.
                    viewModel.viewModelScope.launch {
                        viewModel.RefreshOrder()
                    }
                    // The launch uses third as the title text and the action's url, and passes an
                    // OrderCallbackLambda in mode 1 over the same view model.
                    launcher.launch(
                        PaymentParams(
                            PlainText(third as String),
                            action.url,
                            ToolbarStyleType.Default,
                            OrderCallbackLambda(viewModel, 1),
                            92,
                        ),
                    )
                } else if (action is MarketActionCancel) {
                    viewModel.viewModelScope.launch {
                        viewModel.RefreshOrder()
                    }
                    // Cancel opens a closed-sheet destination carrying an OrderCallbackLambda in
                    // mode 2 over the same view model.
                    launcher.launch(
                        ClosedSheet(OrderCallbackLambda(viewModel, 2)),
                    )
                }
                return Unit
            }

            // Draws the interop view held in third onto the native form of the current draw
            // target's canvas.
            2 -> {
                val drawCanvas = (value as ContentPainter).drawTarget().canvas()
                val holder: InteropViewHolder = first as InteropViewHolder
                // 8 is View.GONE, so a gone view is skipped entirely and the drawing flag is left
                // untouched.
                if (holder.view.visibility != 8) {
                    // The drawing flag is raised only around this block and lowered afterwards.
                    // This happens even when the owner is not a ComposeViewHost and nothing gets
                    // drawn.
                    holder.drawing = true
                    val host: ComposeViewHost? = (second as GeometryHost).owner as? ComposeViewHost
                    if (host != null) {
                        val canvas = NativeCanvasFactory.nativeCanvas(drawCanvas)
                        host.androidViewsHandler
                        (third as InteropViewHolder).draw(canvas)
                    }
                    holder.drawing = false
                }
                return Unit
            }

            // Starts a subscriptions refresh on every call made while the screen state reports
            // loading. It then returns an edit action built on the state in third, whether or not
            // a refresh was started.
            3 -> {
                val viewModel: MySubscriptionsEditViewModel = first as MySubscriptionsEditViewModel
                if (((second as MutableState<*>).value as ScreenState).loading) {
                    viewModel.viewModelScope.launch {
                        viewModel.RefreshSubscriptions()
                    }
                }
                return SubscriptionEditAction(
                    viewModel,
                    third as MutableState<*>,
                    1,
                )
            }

            // Builds the verification grid in display order: header, notice, form, one cell per
            // attachment, then footer.
            4 -> {
                val gridScope: LazyGridScope = value as LazyGridScope
                val screenState: MutableState<*> = first as MutableState<*>
                val viewModel: TicketOnVerificationCreateViewModel = second as TicketOnVerificationCreateViewModel
                // The header and form cells use composable lambdas over MarketItemsContent in
                // modes 20 and 21. The notice and footer reuse fixed content from
                // VerificationComposables.
                gridScope.item(
                    span = VerificationSpans.headerSpan,
                    content = composableLambdaInstance(
                        -254105586,
                        true,
                        MarketItemsContent(20, screenState, viewModel),
                    ),
                )
                gridScope.item(
                    span = VerificationSpans.noticeSpan,
                    content = VerificationComposables.noticeContent,
                )
                gridScope.item(
                    span = VerificationSpans.formSpan,
                    content = composableLambdaInstance(
                        1915637382,
                        true,
                        MarketItemsContent(21, third as FocusController, viewModel),
                    ),
                )
                // The attachment count is read once when the grid is built. With three
                // attachments, exactly three cells are emitted until the builder runs again.
                gridScope.items(
                    count = (screenState.value as TicketAttachmentsState).items.size,
                    itemContent = composableLambdaInstance(
                        -113854283,
                        true,
                        NavHostContentLambda(7, screenState, viewModel),
                    ),
                )
                gridScope.item(
                    span = VerificationSpans.footerSpan,
                    content = VerificationComposables.footerContent,
                )
                return Unit
            }

            // Stores the typed login both in the field state and in the auth interactor, then
            // clears the errors held by the password recovery view model.
            5 -> {
                val login: String = value as String
                (third as MutableState<String>).value = login
                (first as AuthViewModel).interactor.login = login
                (second as RecoverPasswordViewModel).clearErrors()
                return Unit
            }

            // Ignores value and passes the group's id together with the selected flag, both read
            // from second and third at the moment of the call.
            6 -> {
                val groupId = (second as GroupRef).id
                val selected: Boolean = (third as GroupOptions).selected
                (first as TargetGroupViewModel).selectGroup(groupId, selected)
                return Unit
            }

            // Filters the service groups in first by the query in second and emits one list item
            // per remaining group, with the create view model from third.
            7 -> {
                val listScope: LazyListScope = value as LazyListScope
                val query: MutableState<*> = second as MutableState<*>
                // Keeps the items that match the query on three levels of nesting.
                val groups: List<ServiceItem> = (first as List<ServiceItem>)
                    .filter { AdditionalAction.matches(it, query.value as String) }
                    .map { group ->
                        group.copy(
                            children = group.children
                                ?.filter { AdditionalAction.matches(it, query.value as String) }
                                ?.map { child ->
                                    child.copy(
                                        children = child.children
                                            ?.filter { AdditionalAction.matches(it, query.value as String) },
                                    )
                                },
                        )
                    }
                // A group is kept only if it matches the query itself; its children and
                // grandchildren are then filtered the same way. For example, take group A
                // (matching, with children B matching and C not) and group D (not matching, but
                // with a matching child). The list shows A with just B, and D is dropped. A null
                // children list stays null.
                for (group in groups) {
                    listScope.item(
                        content = composableLambdaInstance(
                            -1126352796,
                            true,
                            SubscriptionRowLambda(group, query, third as TicketCreateViewModel, 2),
                        ),
                    )
                }
                return Unit
            }

            // Handles ticket list actions. An option that is neither Reload nor Create does
            // nothing.
            8 -> {
                val action: StateOptionBase = value as StateOptionBase
                val launcher: ActivityLauncher = third as ActivityLauncher
                val viewModel: TicketCreateViewModel = second as TicketCreateViewModel
                when (action) {
                    // Reload reloads the list and resets the launcher only when the create view
                    // model holds a ticketId other than -1. It then starts a ticket refresh that
                    // is not awaited.
                    TicketsActions.Reload -> {
                        (first as TicketsListViewModel).loadTickets()
                        if (viewModel.ticketId != -1L) {
                            launcher.reset()
                        }
                        viewModel.viewModelScope.launch {
                            viewModel.RefreshTickets()
                        }
                    }

                    TicketsActions.Create -> {
                        // Create launches an item-click destination whose ActionLambda in mode 1
                        // holds the same launcher and view model.
                        launcher.launch(
                            ItemClickParams(
                                ActionLambda(1, launcher, viewModel),
                            ),
                        )
                    }
                }
                return Unit
            }

            // Emits one item per attachment of the order state. Because key is null, items are
            // keyed by position, and the content type comes from LazyItemKeys over the same list.
            9 -> {
                val listScope: LazyListScope = value as LazyListScope
                val attachments: List<*> = ((first as MutableState<*>).value as OrderScreenState).attachments
                listScope.items(
                    count = attachments.size,
                    key = null,
                    contentType = LazyItemKeys(attachments, 27),
                    itemContent = composableLambdaInstance(
                        -1091073711,
                        true,
                        SubscriptionItemsContent(attachments, second as ListItemCallback, third as ActivityLauncher, 2),
                    ),
                )
                return Unit
            }

            // Loads first as the page data with second as the MIME type and third as the encoding.
            // Both the base URL and the history URL are null.
            10 -> {
                (value as WebView).loadDataWithBaseURL(null, first as String, second as String, third as String, null)
                return Unit
            }

            11 -> {
                val listScope: LazyListScope = value as LazyListScope
                val pagedItems: PagedItems<*> = first as PagedItems<*>
                // The item count is the total of the paged items, read when the list is built.
                listScope.items(
                    count = pagedItems.total(),
                    key = android.support.v4.media.session.b_2.N(pagedItems, TicketInfoItems.keyOf),
                    itemContent = composableLambdaInstance(
                        -889185999,
                        true,
                        SubscriptionItemsContent(pagedItems, second as ActivityLauncher, third as TicketInfoViewModel, 6),
                    ),
                )
                return Unit
            }

            // Emits the chat messages, then at most one footer item chosen from the load states.
            12 -> {
                val listScope: LazyListScope = value as LazyListScope
                val pagedItems: PagedItems<*> = first as PagedItems<*>
                listScope.items(
                    count = pagedItems.total(),
                    key = android.support.v4.media.session.b_2.N(pagedItems, ChatItems.keyOf),
                    itemContent = composableLambdaInstance(
                        1330524743,
                        true,
                        SubscriptionItemsContent(pagedItems, second as ChatHandlers, third as ChatViewModel, 8),
                    ),
                )
                // The refresh state is checked first. While it is loading, only the loading item
                // is added, and on a refresh error no footer is added. Only when refresh is
                // neither does the append state decide: loading adds the append loading item, an
                // error adds nothing, and any other state adds the end item. So a finished refresh
                // followed by a finished append ends the list with the end item.
                when (pagedItems.loadStates().refresh) {
                    is LoadStateLoading -> {
                        listScope.item(content = DocumentsHolder.loadingItem)
                    }

                    is ReferenceState -> {
                        val refreshError: ReferenceState = pagedItems.loadStates().refresh as ReferenceState
                    }

                    else -> {
                        when (pagedItems.loadStates().append) {
                            is LoadStateLoading -> {
                                listScope.item(content = DocumentsHolder.appendLoadingItem)
                            }

                            is ReferenceState -> {
                                val appendError: ReferenceState = pagedItems.loadStates().append as ReferenceState
                            }

                            else -> {
                                listScope.item(content = DocumentsHolder.endItem)
                            }
                        }
                    }
                }
                return Unit
            }

            13 -> {
                // Cancel resets the paged items. Select scrolls the sheet to the top in a
                // coroutine launched on the scope in second, which is not awaited. Any other
                // picker action does nothing.
                when (value as PickerAction) {
                    PickerActions.Cancel -> {
                        (first as PagedItems<*>).reset()
                    }

                    PickerActions.Select -> {
                        val sheetScope: PickerSheetScope = third as PickerSheetScope
                        (second as CoroutineScope).launch {
                            sheetScope.ScrollToTop()
                        }
                    }
                }
                return Unit
            }

            // Decides one step of a focus search. Reaching the node held in first yields false
            // without calling the delegate.
            14 -> {
                val node: FocusTargetNode = value as FocusTargetNode
                return if (node == first) {
                    false
                } else {
                    // Any other node must differ from the f of second; otherwise check throws
                    // IllegalStateException with the message below. Past that check, the result is
                    // whatever the function in third returns for the node.
                    check(node != (second as androidx.compose.ui.focus.b_2).f) {
                        "Focus search landed at the root."
                    }
                    (third as (FocusTargetNode) -> Boolean).invoke(node)
                }
            }

            // Builds the add-to-room list: a header, then either one item per room or, when there
            // are no rooms, a single add-device row that uses the launcher in third.
            15 -> {
                val listScope: LazyListScope = value as LazyListScope
                val screenState: MutableState<*> = first as MutableState<*>
                val viewModel: SmartHomeAddToRoomViewModel = second as SmartHomeAddToRoomViewModel
                listScope.item(
                    content = composableLambdaInstance(
                        1048108889,
                        true,
                        AddDeviceHeader(screenState, viewModel, 3),
                    ),
                )
                if ((screenState.value as DeviceListState).hasRooms) {
                    val rooms: List<*> = (screenState.value as DeviceListState).rooms
                    // The key and content-type wrappers are given the same rooms list as the item
                    // content, and the count comes from that list as read at build time.
                    listScope.items(
                        count = rooms.size,
                        key = LazyItemWrapper(AddDeviceEnumItem.Primary, rooms, 13),
                        contentType = LazyItemWrapper(AddDeviceEnumItem.Secondary, rooms, 14),
                        itemContent = composableLambdaInstance(
                            -632812321,
                            true,
                            RoomDevicesLambda(rooms, viewModel, 1),
                        ),
                    )
                } else {
                    listScope.item(
                        content = composableLambdaInstance(
                            1404225277,
                            true,
                            AddDeviceRow(viewModel, screenState, third as ActivityLauncher),
                        ),
                    )
                }
                return Unit
            }

            // Builds the device login list: a title item from first, then the login item built on
            // the state in second and the view model in third.
            16 -> {
                val listScope: LazyListScope = value as LazyListScope
                val title: String = first as String
                listScope.item(
                    content = composableLambdaInstance(
                        2006412344,
                        true,
                        TitleLambda(title, 2),
                    ),
                )
                val viewModel: SmartHomeLoginDeviceViewModel = third as SmartHomeLoginDeviceViewModel
                val loginState: MutableState<*> = second as MutableState<*>
                listScope.item(
                    content = composableLambdaInstance(
                        707472879,
                        true,
                        SmartHomeListItems(1, loginState, viewModel),
                    ),
                )
                return Unit
            }

            17 -> {
                val listScope: LazyListScope = value as LazyListScope
                val deviceInfo: DeviceInfo = first as DeviceInfo
                listScope.item(
                    content = composableLambdaInstance(
                        774891737,
                        true,
                        NetworkCardLambda(deviceInfo, 7),
                    ),
                )
                // The network card is always emitted. The actions item appears only when details
                // exist and their name has a non-blank character. So null details, a null name, or
                // a name of three spaces add nothing.
                if (deviceInfo.details?.name?.isNotBlank() == true) {
                    val navigator: Navigator = third as Navigator
                    listScope.item(
                        content = composableLambdaInstance(
                            -300052620,
                            true,
                            SmartHomeListItems(3, second as DeviceScreenActions, navigator),
                        ),
                    )
                }
                return Unit
            }

            // Only the open action does anything. It reloads the receipt list directly, rather
            // than in a coroutine as kind 1 does. It then launches the payment-style screen with
            // third as the title and the action's url.
            18 -> {
                val action: UniserviceReceiptAction = value as UniserviceReceiptAction
                if (action is UniserviceReceiptOpen) {
                    val viewModel: UniserviceReceiptListViewModel = first as UniserviceReceiptListViewModel
                    viewModel.reload()
                    (second as ActivityLauncher).launch(
                        PaymentParams(
                            PlainText(third as String),
                            action.url,
                            ToolbarType.Default,
                            ReceiptCallback(viewModel, 1),
                            92,
                        ),
                    )
                }
                return Unit
            }

            // Appends the result entry to the list in first and returns a handle over the handle
            // in third, the entry and the list. Unlike kind 0, nothing here checks whether the
            // entry is already present.
            19 -> {
                val entries: EntryList<ResultEntry> = first as EntryList<ResultEntry>
                val entry: ResultEntry = second as ResultEntry
                entries.add(entry)
                return StateEntryHandle(third as ResultHandle, entry, entries)
            }

            else -> {
                // Reached for every kind outside 0 to 19. Emits the auto modes item over the list
                // in first, then the network card built on the same view model.
                val listScope: LazyListScope = value as LazyListScope
                val modes: List<*> = first as List<*>
                val viewModel: SmartHomeAutoModesViewModel = second as SmartHomeAutoModesViewModel
                listScope.item(
                    content = composableLambdaInstance(
                        -1468319400,
                        true,
                        AutoModeItemsLambda(modes, viewModel, third as ActivityLauncher, 1),
                    ),
                )
                listScope.item(
                    content = composableLambdaInstance(
                        1843362447,
                        true,
                        NetworkCardLambda(viewModel, 9),
                    ),
                )
                return Unit
            }
        }
    }
}
