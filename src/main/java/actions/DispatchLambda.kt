/*
 * Holds a single zero-argument callback that stores three untyped values and an integer selector,
 * and on invoke casts those values to whatever the selected branch needs, then runs that UI
 * action. Most branches either start a view-model coroutine on viewModelScope, drive navigation
 * through an ActivityLauncher, or do both in that order. Navigation does not wait for any launched
 * coroutine, so the screen change and the background work run concurrently. Branch 0 differs: it
 * runs a rank reset, refresh and recalculation pass over a schedule graph. Every branch returns
 * Unit, and a cast that does not match the selected branch throws ClassCastException.
 */
package actions

import analytics.Analytics
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.focus.FocusManager
import androidx.lifecycle.viewModelScope
import appointmentdates.AppointmentDate
import appointmentstate.AppointmentFormState
import appointmentstate.AppointmentUiState
import app.navigation.args.AppointmentCommentParams
import app.navigation.args.ListSheet
import app.navigation.args.NewsTypeSheet
import app.navigation.args.ToggleParams
import attach.AttachListener
import bridges.ViewModelCallback
import company.CompanyItem
import company.CompanyUiState
import company.UriHolder
import events.ActionEvent
import events.EventWrapper
import events.NavigationEvent
import events.RouteEvent
import feed.ItemRef
import feed.ListItem
import feed.ScreenTab
import gallery.FileInfo
import gallery.ImageGallery
import holders.ValueHolder
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import app.ui.lambdas.MultiActionLambda
import loading.LoadMode
import market.DurationHolder
import market.MarketItemRef
import market.MarketOfferRef
import passes.PassItem
import passes.PassMarker
import navigation.ActivityLauncher
import navigation.goBack
import navigation.open
import navigation.openDestination
import navigation.openItem
import app.news.ItemCallback
import pager.DeviceActionRunner
import pantry.PantryUiState
import parking.ParkingUiState
import places.ListUiState
import app.lambdas2.AttachableView
import platform.DismissHandler
import app.lambdas2.InputHandler
import platform.ViewListener
import pooling.ViewExtensions
import app.preferences.PreferenceKeys
import profile.ProfileUiState
import profiledata.ProfileDataAction
import rating.RateChoice
import render.ScreenEvent
import rent.RentUiState
import app.state2.ActionResult
import screen.ScreenState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import status.ErrorKind
import status.ErrorUiState
import text.ClickCoordinator
import tour.TourStep
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentCreateCommentViewModel
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentCreateViewModel
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentInfoViewModel
import ru.evdalio.ujin20.feature.fileView.viewModel.FileViewModel
import ru.evdalio.ujin20.feature.mainScreen.viewModel.MainScreenViewModel
import ru.evdalio.ujin20.feature.mainScreen.viewModel.MyPassWidgetViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketOffersViewModel
import ru.evdalio.ujin20.feature.myRent.myRentBookingDetailed.viewmodel.MyRentBookingDetailedViewModel
import ru.evdalio.ujin20.feature.preMainScreen.map.viewModel.MapViewModel
import ru.evdalio.ujin20.feature.preMainScreen.tour.viewModel.TourViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.ProfileDataViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.myCompany.ProfileMyCompanyViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.pantry.ResidentsToPantryViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.parking.ResidentsToParkingViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.rate.RateViewModel
import ru.evdalio.ujin20.feature.quickCalls.viewModel.QuickCallsViewModel

/**
 * Function0 that runs one of several UI actions, chosen by [switchIndex],
 * on the three captured values.
 */
class DispatchLambda(
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
    @JvmField val extra: Any?,
    @JvmField val switchIndex: Int
) : Lambda<Any>(0), () -> Any {

    /**
     * The selector is fixed at construction, so one instance always runs the same branch; the
     * meaning of receiver, argument and extra differs per branch.
     */
    override fun invoke(): Any {
        when (switchIndex) {
            // Resets ranks, runs the host's screen refresh with owner-selection flags pushed to
            // the children, then recalculates the children the refresh left unranked, bracketed by
            // RUNNING and FINISHED status.
            0 -> {
                val node = receiver as ScheduleNode
                val repository = node.repository
                // Clears the repository generation before any child is touched.
                repository.generation = 0
                // The do-while reads content[0] before it checks the bound, so the size check
                // above is what keeps an empty edge list from being indexed.
                val edges = repository.graph.edges()
                val edgeCount = edges.size
                if (edgeCount > 0) {
                    val content = edges.content
                    var i = 0
                    do {
                        val child = (content[i] as ScheduleEdge).target.node!!
                        // Saves the current rank and then sets Int.MAX_VALUE as an unranked
                        // marker, so the second loop can tell which children got a new rank during
                        // refresh.
                        child.previousRank = child.rank
                        child.rank = 2147483647
                        // Only children in state 2 move to state 3; children in any other state
                        // keep their state.
                        if (child.state == 2) {
                            child.state = 3
                        }
                    } while (++i < edgeCount)
                }
                // Status is RUNNING for the whole span from here to FINISHED, including the
                // refresh call.
                node.setStatus(ScheduleStatus.RUNNING)
                val selection = node.owner().selection
                val owningRepository = extra as ProfileRepository
                // Children copy the owner's flag only when the owner has a selection; with no
                // selection their flags stay unchanged.
                if (selection != null) {
                    val value = selection.flag
                    // This walks the nodes of the graph held by extra, not node.repository, and
                    // casts each one as a ScheduleEdge to reach the last element of its path.
                    for (edge in owningRepository.graph.nodes()) {
                        val childSelection = (edge as ScheduleEdge).path.last.selection()
                        if (childSelection != null) {
                            childSelection.flag = value
                        }
                    }
                }
                (argument as ScheduleHost).screen().refresh()
                // Once refresh is done, the flags copied above are set back to false, so the
                // owner's value applies only during refresh.
                if (node.owner().selection != null) {
                    for (edge in owningRepository.graph.nodes()) {
                        val childSelection = (edge as ScheduleEdge).path.last.selection()
                        if (childSelection != null) {
                            childSelection.flag = false
                        }
                    }
                }
                // The edge list is fetched again, so this loop sees the edges as they are after
                // refresh.
                val movedEdges = node.repository.graph.edges()
                val movedCount = movedEdges.size
                if (movedCount > 0) {
                    val content = movedEdges.content
                    var i = 0
                    do {
                        val child = (content[i] as ScheduleEdge).target.node!!
                        val rank1 = child.previousRank
                        val rank2 = child.rank
                        // Example: a child with rank 5 has previousRank 5 and rank MAX. If refresh
                        // gave it rank 7 it is skipped. If its rank is still MAX, then 5 differs
                        // from MAX and it is recalculated. A child whose saved rank was already
                        // MAX is never recalculated.
                        if (rank1 != rank2 && rank2 == 2147483647) {
                            child.recalculate()
                        }
                    } while (++i < movedCount)
                }
                node.setStatus(ScheduleStatus.FINISHED)
                return Unit
            }

            1 -> {
                // Forwards the state and event pair to the screen host unchanged.
                val state = argument as ScreenState
                val event = extra as ScreenEvent
                (receiver as ScreenHost).handleEvent(state, event)
                return Unit
            }

            2 -> {
                // Removes the attach-state listener from the view, then drops the view listener
                // from the view's registry, so neither stays registered after this runs.
                val view = receiver as AttachableView
                view.removeOnAttachStateChangeListener(argument as AttachListener)
                val listener = extra as ViewListener
                ViewExtensions.registryOf(view).listeners.remove(listener)
                return Unit
            }

            3 -> {
                // An ERROR kind opens the accruals payment screen through the receiver's launcher.
                // Any other kind goes back through the argument's launcher, which is a separate
                // captured object.
                if (((extra as State<*>).value as ErrorUiState).kind == ErrorKind.ERROR) (receiver as ActivityLauncher)
                    .openScreen("paymentOfAccruals")
                else (argument as ActivityLauncher).goBack()
                return Unit
            }

            4 -> {
                // A null event, or one that is neither a RouteEvent nor an ActionEvent, reaches
                // the empty else branch and nothing happens.
                val event = (argument as EventWrapper).event as NavigationEvent?
                val uriHandler = extra as InputHandler
                (receiver as ClickCoordinator).javaClass
                when (event) {
                    is RouteEvent -> {
                        // A handler attached to the event takes priority; the route goes to the
                        // input handler only when the handler is null.
                        val handler = event.handler
                        if (handler != null) {
                            handler.action.invoke(event)
                        } else {
                            try {
                                // An IllegalArgumentException from handling the route is
                                // swallowed, so a route the handler rejects leaves the click with
                                // no effect.
                                uriHandler.handle(event.route)
                            } catch (ignored: IllegalArgumentException) {
                            }
                        }
                    }

                    is ActionEvent -> {
                        // An ActionEvent without a handler has no fallback and is ignored.
                        val handler = event.handler
                        if (handler != null) {
                            handler.action.invoke(event)
                        }
                    }

                    else -> {}
                }
                return Unit
            }

            5 -> {
                val item = argument as ItemRef
                // The post id is read once and used both to load story frames and to build the
                // navigation arguments.
                val postId = item.id
                val model = receiver as MainScreenViewModel
                // Frame loading runs in the background while the stories screen opens, so that
                // screen may appear before its frames arrive.
                model.viewModelScope.launch {
                    loadStoryFrames(model, postId)
                }
                (extra as ActivityLauncher).open(
                    "topMainScreen",
                    "mainScreenStoriesFrames",
                    listOf(item.id, false, ScreenTab.MAIN)
                )
                return Unit
            }

            6 -> {
                // The route is read from the preference as a String; if it holds another type, the
                // cast throws.
                val location = PreferenceKeys.itemRoute.value as String
                // A null or empty list gives a null id. Otherwise the runner's current index picks
                // the item, and that index must be within the list's bounds.
                val items = argument as List<*>?
                val id = if (items.isNullOrEmpty())
                    null
                else (items[(extra as DeviceActionRunner).currentIndex()] as ListItem).id
                (receiver as ActivityLauncher).navigate(id, location)
                return Unit
            }

            7 -> {
                // The sheet receives the items from the current state snapshot, not a live list.
                val items = ((argument as State<*>).value as ListUiState).items
                val model = extra as MapViewModel
                // The callback wraps the map view model with selector 14 and is handed to the
                // sheet.
                val callback = ViewModelCallback(model, 14)
                ListSheet(items, callback).also {
                    (receiver as ActivityLauncher).openSheet(it)
                }
                return Unit
            }

            8 -> {
                // Only the step's ordinal matters here: 0 loads the apartment tour and apartment,
                // 1 loads the object tour and object, and any other ordinal does nothing.
                val step = (receiver as TourStep).ordinal
                val uid = extra as String
                val model = argument as TourViewModel
                when (step) {
                    0 -> {
                        // The two launches in each branch are independent coroutines, and nothing
                        // fixes which one finishes first.
                        model.viewModelScope.launch {
                            loadApartmentTour(model)
                        }
                        model.viewModelScope.launch {
                            loadApartment(model, uid)
                        }
                    }

                    1 -> {
                        model.viewModelScope.launch {
                            loadObjectTour(model)
                        }
                        model.viewModelScope.launch {
                            loadObject(model, uid)
                        }
                    }
                }
                return Unit
            }

            9 -> {
                // A blank name, including an empty string, passes true as the toggle's first flag.
                val state = (argument as State<*>).value as ProfileUiState
                val blank = state.name.isBlank()
                val model = extra as ProfileDataViewModel
                val launcher = receiver as ActivityLauncher
                // The action captures the same launcher and model, with selector 0, so the sheet
                // can call back into both.
                val action = ProfileDataAction(launcher, model, 0)
                ToggleParams(blank, true, action).also { launcher.openSheet(it) }
                return Unit
            }

            10 -> {
                val model = receiver as MarketOffersViewModel
                // The offer refresh is launched before navigation but is not awaited.
                model.viewModelScope.launch {
                    refreshMarketOffers(model)
                }
                val route = PreferenceKeys.offerRoute.value as String
                val offerId = (extra as MarketOfferRef).id
                (argument as ActivityLauncher).openItem(route, offerId)
                return Unit
            }

            11 -> {
                val model = receiver as MarketOffersViewModel
                // Same pattern as branch 10, but it refreshes purchases and opens a product route
                // instead of an offer route.
                model.viewModelScope.launch {
                    refreshMarketPurchases(model)
                }
                val route = PreferenceKeys.productRoute.value as String
                val itemId = (extra as MarketItemRef).id
                (argument as ActivityLauncher).openItem(route, itemId)
                return Unit
            }

            12 -> {
                val holder = receiver as DurationHolder
                // Precondition: holder.items is not empty. A PassMarker in the first slot opens
                // the pass screen; otherwise the first item is cast to PassItem and updates the
                // widget model.
                val isMarker = holder.items[0] is PassMarker
                val passId = holder.id
                if (isMarker) {
                    val route = PreferenceKeys.passRoute.value as String
                    (argument as ActivityLauncher).openItem(route, passId)
                } else {
                    val pass = holder.items[0] as PassItem
                    (extra as MyPassWidgetViewModel).updateAcmsItem(passId, pass)
                }
                return Unit
            }

            13 -> {
                val model = receiver as QuickCallsViewModel
                // The call is logged before dialling is tried, so it is logged even when no dialer
                // exists.
                model.viewModelScope.launch {
                    logCall(model)
                }
                try {
                    val context = argument as Context
                    val path = extra as String
                    // Builds an ACTION_VIEW intent with a tel: URI. For example, a path of 123
                    // dials tel:123.
                    context.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("tel:$path")
                        )
                    )
                } catch (ignored: ActivityNotFoundException) {
                    // With no activity to handle the intent, the failure is only reported to
                    // analytics and the click does nothing else.
                    Analytics.onActivityNotFound()
                }
                return Unit
            }

            14 -> {
                val state = (extra as State<*>).value as RentUiState
                // A refresh starts only in DEFAULT mode; in any other load mode the click is
                // ignored.
                if (state.mode == LoadMode.DEFAULT) {
                    val model = receiver as MyRentBookingDetailedViewModel
                    val rentId = argument as String
                    model.viewModelScope.launch {
                        refreshRent(model, rentId)
                    }
                }
                return Unit
            }

            15 -> {
                (receiver as FocusManager).clearFocus(true)
                val target = argument as ActivityLauncher
                val viewModel = extra as AppointmentCreateCommentViewModel
                // The same launcher and comment view model are passed to the action, selector 13,
                // and to the sheet parameters.
                MultiActionLambda(13, target, viewModel).also {
                    target.openSheet(AppointmentCommentParams(viewModel, it))
                }
                return Unit
            }

            16 -> {
                val uiState = extra as State<*>
                // Comment and attachments are read from one state object and copied into the
                // create form together.
                val comment = (uiState.value as AppointmentUiState).comment
                val attachments = (uiState.value as AppointmentUiState).attachments
                val model = receiver as AppointmentCreateViewModel
                val formState = model.formState
                // copy replaces only these two fields and keeps the rest of the form; the sheet is
                // dismissed after the form is updated.
                formState.value = formState.value.copy(
                    comment = comment,
                    attachments = attachments
                )
                (argument as ActivityLauncher).dismiss()
                return Unit
            }

            17 -> {
                val form = (argument as State<*>).value as AppointmentFormState
                // When the form already has a date, the date picker opens; otherwise the captured
                // flag is set to true.
                if (form.date != null) {
                    (receiver as ActivityLauncher).openDestination("appointmentDateSelect")
                } else (extra as MutableState<Any?>).value = true
                return Unit
            }

            18 -> {
                // The selected date may be null, and null is written into the form as is.
                val date = (extra as MutableState<Any?>).value as AppointmentDate?
                val model = receiver as AppointmentCreateViewModel
                val formState = model.formState
                // Time, slot and selection error are reset along with the date, so choices made
                // for the previous date do not carry over.
                formState.value = formState.value.copy(
                    date = date,
                    time = null,
                    slot = null,
                    selectionError = null
                )
                // The model is told about the new date before the sheet is dismissed.
                model.onDateChanged()
                (argument as ActivityLauncher).dismiss()
                return Unit
            }

            19 -> {
                val gallery = argument as ImageGallery
                // The URL list keeps the order of the images, so the index found below points to
                // the same entry in both.
                val urls = gallery.images.map { it.url }
                val file = extra as FileInfo
                // indexOf gives -1 when the file is not among the gallery images, and that value
                // is passed on unchanged.
                val index = gallery.images.indexOf(file)
                val viewModel = receiver as AppointmentInfoViewModel
                viewModel.viewModelScope.launch {
                    openGallery(viewModel, urls, index)
                }
                return Unit
            }

            20 -> {
                // The holder's current value and the item callback are handed to the news-type
                // sheet.
                val value = (argument as ValueHolder).value
                val callback = extra as ItemCallback
                NewsTypeSheet(value, callback).also {
                    (receiver as ActivityLauncher).openSheet(it)
                }
                return Unit
            }

            21 -> {
                (receiver as FileViewModel).openFile(argument as String, extra as String, null)
                return Unit
            }

            22 -> {
                (argument as UriHolder).uri.toString().also {
                    (receiver as FileViewModel).openFile(it, extra as String, null)
                }
                return Unit
            }

            23 -> {
                (receiver as CompanyUiState).group.items.indexOf(argument as CompanyItem)
                    .also { index ->
                        val model = extra as ProfileMyCompanyViewModel
                        val group = (model.uiState.value as CompanyUiState).group
                        model.viewModelScope.launch {
                            selectCompanyItem(model, group, index)
                        }
                    }
                return Unit
            }

            24 -> {
                (argument as List<*>).indexOf(extra as CompanyItem).also {
                    (receiver as ProfileMyCompanyViewModel).selectItem(it)
                }
                return Unit
            }

            25 -> {
                // While the pantry state is loading, the click is ignored; otherwise the dismiss
                // handler runs, if present, and a reload starts.
                if (!((extra as State<*>).value as PantryUiState).loading) {
                    (receiver as DismissHandler?)?.dismiss()
                    val model = argument as ResidentsToPantryViewModel
                    model.viewModelScope.launch {
                        loadPantry(model)
                    }
                }
                return Unit
            }

            26 -> {
                // Same guard as branch 25, applied to the parking state and parking reload.
                if (!((extra as State<*>).value as ParkingUiState).loading) {
                    (receiver as DismissHandler?)?.dismiss()
                    val model = argument as ResidentsToParkingViewModel
                    model.viewModelScope.launch {
                        loadParking(model)
                    }
                }
                return Unit
            }

            27 -> {
                val model = receiver as RateViewModel
                // The rating choice is recorded synchronously before the send coroutine starts, so
                // that coroutine sends the positive choice.
                model.sendRating(RateChoice.Positive)
                model.viewModelScope.launch {
                    sendCurrentRating(model)
                }
                (argument as InputHandler).handle(extra as String)
                return Unit
            }

            28 -> {
                val model = receiver as RateViewModel
                // Mirrors branch 27 with a negative choice, then starts the captured intent; an
                // unhandled intent throws here, since this branch does not catch it.
                model.sendRating(RateChoice.Negative)
                model.viewModelScope.launch {
                    sendCurrentNegativeRating(model)
                }
                (argument as Context).startActivity(extra as Intent)
                return Unit
            }

            else -> {
                (receiver as Function1<ActionResult, *>).invoke(argument as ActionResult)
                (extra as ActivityLauncher).goBack()
                return Unit
            }
        }
    }
}
