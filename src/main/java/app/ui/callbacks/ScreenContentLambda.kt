/*
 * Routes one-argument callbacks for many screens through a single class: the constructor fixes a
 * kind code and two captured values, and each invoke casts the argument and the captures to the
 * types that kind expects. Most kinds fill a LazyListScope, reading a list or flags from a
 * MutableState and registering a composable lambda per row. Other kinds start coroutines in a view
 * model's viewModelScope, rewrite UI state, share text, navigate, or set layout and popup
 * properties. A few kinds return an object built from the captures instead of Unit, so the caller
 * has to use that result.
 */
package app.ui.callbacks

import Ak.ItemContentLambda
import Am.RentDateRangeContent
import Ao.DisposeAction
import Ao.DisposeCallback
import keys.ItemKeyLambda
import H5.CalendarKt
import Mo.NavHostContentLambda
import androidx.compose.foundation.lazy.LazyListScope
import O0.Placeable
import O0.PlacementScope
import Oc.FileNameResolver
import Pn.ProfileSecurityState
import Q0.LayoutNode
import Sn.SubscriptionSaveAction
import Tn.SubscriptionsUiState
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.ui.actions2.StateContentLambda
import androidx.compose.runtime.MutableState
import app.feature.actions.ContentTypeLambda
import ho.MarketItemsContent
import kc.EquipmentChip
import kj.ShareAction
import kj.ShareActionNone
import kj.ShareTextAction
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import mj.GuestPassInitTask
import navigation.ScreenNavigator
import navigation.ActivityLauncher
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.compose2.ComposeScreens
import nj.GuestPassesDocumentTypeState
import nj.GuestPassesEnterpriseState
import nj.GuestPassesGuestTypeState
import nj.GuestPassesLoadingZoneState
import nj.GuestPassesPhoneContactsState
import nj.GuestPassesStrategyTypeState
import nj.GuestPassesVehicleCategoriesState
import nn.SecurityItemContent
import nn.SecurityToggleContent
import oj.LazyItemWrapper
import app.feature.actions2.RentFilterContent
import app.feature.actions2.RentFilterItems
import app.feature.actions2.RentItemSelectors
import on.ProfileRequestsContent
import pk.MarketDividerItem
import pn.SaveSubscriptions
import pn.SubscriptionAction
import pn.SubscriptionEditDispose
import pn.SubscriptionFooter
import pn.SubscriptionItemsContent
import q1.PopupLayout
import q1.PopupPositionProvider
import q1.PopupPositionResult
import ql.SearchRentUiState
import app.elements.Modifier
import app.elements.ZIndexNode
import rk.ImageOpenTask
import rk.OfferImageOpenTask
import rk.SearchEmptyTask
import rk.SearchTask
import rl.DetailedDividerItem
import rl.DetailedFieldContent
import ru.evdalio.ujin20.feature.auth.viewModel.RecoverPasswordViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateDocumentTypeViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateEnterpriseViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateGuestTypeViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateLoadingZoneViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreatePhoneContactsViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateStrategyTypeViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateVehicleCategoriesViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketDemoViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketOfferInfoViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketSearchViewModel
import ru.evdalio.ujin20.feature.myRent.searchRent.viewmodel.SearchRentViewModel
import ru.evdalio.ujin20.feature.myRent.searchRentDetailed.viewmodel.SearchRentDetailedViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.rate.RateViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecuritySettingsViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileRequestsUserSettingsViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subscriptions.MySubscriptionsEditViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subscriptions.MySubscriptionsViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketOnVerificationCreateViewModel
import sl.DetailedImageOpenTask
import tk.MarketDemoUiState
import tl.SearchRentDetailedState
import app.tickets.AttachFilesTask
import vp.TicketAttachment

/**
 * Shared one-argument callback for several screens; [kind] selects the behaviour and
 * [first] / [second] carry the values captured by that screen.
 */
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Every cast uses `as`, so a wrong argument or capture for the chosen kind throws
     * ClassCastException rather than being ignored. Every kind reads the captures; kinds 5, 8, 21
     * and 24 never read arg.
     */
    override fun invoke(arg: Any?): Any? {
        // Any kind outside 0..28, negative values included, falls through to the else branch and
        // is treated as the detailed rent list builder.
        return when (kind) {
            // This kind and kinds 1, 2, 3, 6 and 7 share one pattern: the row count is read once
            // from the state's current list. The same list is passed to both the content-type
            // lambda and the row lambda, so all three agree for this composition pass.
            0 -> {
                val scope = arg as LazyListScope
                val stateCell = first as MutableState<GuestPassesDocumentTypeState>
                val items = stateCell.value.documentTypes
                val size = items.size
                val contentType = ContentTypeLambda(items, 8)
                val vm = second as GuestPassesCreateDocumentTypeViewModel
                val state = stateCell as MutableState<GuestPassesDocumentTypeState>
                val itemContent = ItemContentLambda(items, state, vm, 22)
                // The key argument is null here, so Compose keys these rows by position and not by
                // item identity.
                scope.items(size, null, contentType, composableLambdaInstance(-1091073711, true, itemContent))
                Unit
            }

            1 -> {
                val scope = arg as LazyListScope
                val stateCell = first as MutableState<GuestPassesEnterpriseState>
                val items = stateCell.value.searchItems
                val size = items.size
                val contentType = ContentTypeLambda(items, 9)
                val vm = second as GuestPassesCreateEnterpriseViewModel
                val state = stateCell as MutableState<GuestPassesEnterpriseState>
                val itemContent = ItemContentLambda(items, state, vm, 23)
                scope.items(size, null, contentType, composableLambdaInstance(-1091073711, true, itemContent))
                Unit
            }

            2 -> {
                val scope = arg as LazyListScope
                val stateCell = first as MutableState<GuestPassesGuestTypeState>
                val items = stateCell.value.guestTypes
                val size = items.size
                val contentType = ContentTypeLambda(items, 10)
                val vm = second as GuestPassesCreateGuestTypeViewModel
                val state = stateCell as MutableState<GuestPassesGuestTypeState>
                val itemContent = ItemContentLambda(items, state, vm, 24)
                scope.items(size, null, contentType, composableLambdaInstance(-1091073711, true, itemContent))
                Unit
            }

            3 -> {
                val scope = arg as LazyListScope
                val stateCell = first as MutableState<GuestPassesLoadingZoneState>
                val items = stateCell.value.loadingZones
                val size = items.size
                val contentType = ContentTypeLambda(items, 11)
                val vm = second as GuestPassesCreateLoadingZoneViewModel
                val state = stateCell as MutableState<GuestPassesLoadingZoneState>
                val itemContent = ItemContentLambda(items, state, vm, 25)
                scope.items(size, null, contentType, composableLambdaInstance(-1091073711, true, itemContent))
                Unit
            }

            // Unlike the other guest-pass lists, this one can supply item keys, so rows keep their
            // identity when contacts are inserted or reordered.
            4 -> {
                val scope = arg as LazyListScope
                val stateCell = first as MutableState<GuestPassesPhoneContactsState>
                val items = stateCell.value.items
                val size = items.size
                val key = KeySelectors.phoneContact
                // When the shared key selector is null, itemKey stays null and the rows fall back
                // to positional keys, the same as the lists without keys.
                val itemKey = if (key != null) ItemKeyLambda(key, items, 6) else null
                val contentType = ContentTypeLambda(items, 14)
                val vm = second as GuestPassesCreatePhoneContactsViewModel
                val state = stateCell as MutableState<GuestPassesPhoneContactsState>
                val itemContent = ItemContentLambda(items, state, vm, 26)
                scope.items(size, itemKey, contentType, composableLambdaInstance(-1091073711, true, itemContent))
                Unit
            }

            // This kind ignores arg. It starts the initial load with the captured access id, which
            // may be null, and returns a callback object built from the view model instead of
            // Unit.
            5 -> {
                val vm = first as GuestPassesCreateViewModel
                val accessId = second as Long?
                vm.viewModelScope.launch(block = GuestPassInitTask(vm, accessId, null))
                // Returned rather than discarded, so the caller receives this object as the result
                // of the callback.
                DisposeCallback(vm, 26)
            }

            6 -> {
                val scope = arg as LazyListScope
                val stateCell = first as MutableState<GuestPassesStrategyTypeState>
                val items = stateCell.value.strategies
                val size = items.size
                val contentType = ContentTypeLambda(items, 15)
                val vm = second as GuestPassesCreateStrategyTypeViewModel
                val state = stateCell as MutableState<GuestPassesStrategyTypeState>
                val itemContent = ItemContentLambda(items, state, vm, 27)
                scope.items(size, null, contentType, composableLambdaInstance(-1091073711, true, itemContent))
                Unit
            }

            7 -> {
                val scope = arg as LazyListScope
                val stateCell = first as MutableState<GuestPassesVehicleCategoriesState>
                val items = stateCell.value.vehicleCategories
                val size = items.size
                val contentType = ContentTypeLambda(items, 16)
                val vm = second as GuestPassesCreateVehicleCategoriesViewModel
                val state = stateCell as MutableState<GuestPassesVehicleCategoriesState>
                val itemContent = ItemContentLambda(items, state, vm, 28)
                scope.items(size, null, contentType, composableLambdaInstance(-1091073711, true, itemContent))
                Unit
            }

            // This kind ignores arg and only wraps the captured dismiss function and view model
            // into a returned action object.
            8 -> {
                val dismiss = first as Function0<*>
                val vm = second as RateViewModel
                DisposeAction(14, dismiss, vm)
            }

            // Rows are added in a fixed order. First comes the support-code toggle if
            // isSupportCode is true, then the second toggle, which is always added. Next comes the
            // security item if isSecurityCodeEnabled is true, and last the final item, which is
            // always added. With isSupportCode false and isSecurityCodeEnabled true, the list gets
            // three rows.
            9 -> {
                val scope = arg as LazyListScope
                val stateCell = first as MutableState<ProfileSecurityState>
                val isSupportCode = stateCell.value.isSupportCode
                val vm = second as ProfileSecuritySettingsViewModel
                if (isSupportCode) {
                    val state = stateCell as MutableState<ProfileSecurityState>
                    val content = SecurityToggleContent(state, vm, 1)
                    scope.item(content = composableLambdaInstance(-1489628489, true, content))
                }
                val state = stateCell as MutableState<ProfileSecurityState>
                val toggleContent = SecurityToggleContent(state, vm, 3)
                scope.item(content = composableLambdaInstance(2035525788, true, toggleContent))
                // This flag is read from stateCell.value again instead of being cached, so it
                // reflects the state value at the moment this line runs.
                if (stateCell.value.isSecurityCodeEnabled) {
                    val content = SecurityItemContent(vm, 0)
                    scope.item(content = composableLambdaInstance(1410352878, true, content))
                }
                val itemContent = SecurityItemContent(vm, 1)
                scope.item(content = composableLambdaInstance(354416531, true, itemContent))
                Unit
            }

            // Only two action shapes do anything: text actions open the system share chooser, and
            // the none action pops the navigation stack. Any other ShareAction falls through and
            // returns Unit without effect.
            10 -> {
                val action = arg as ShareAction
                if (action is ShareTextAction) {
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND"
                    intent.type = "text/plain"
                    intent.putExtra("android.intent.extra.TEXT", action.text)
                    // A null title is passed, so the chooser is shown without a custom heading.
                    val chooser = Intent.createChooser(intent, null)
                    (first as Context).startActivity(chooser)
                } else if (action == ShareActionNone) {
                    ScreenNavigator.popBack(second as ActivityLauncher)
                }
                Unit
            }

            // The list comes straight from first, not from a MutableState. Its size is therefore
            // fixed to whatever list the screen captured when it built this callback.
            11 -> {
                val scope = arg as LazyListScope
                val items = first as List<*>
                val size = items.size
                val contentTypeSelector = RentItemSelectors.contentType
                val contentType = LazyItemWrapper(contentTypeSelector, items, 1)
                val vm = second as SearchRentViewModel
                val itemContent = NavHostContentLambda(5, items, vm)
                scope.items(size, null, contentType, composableLambdaInstance(-632812321, true, itemContent))
                Unit
            }

            // Flips isSelected on every chip in selectedServices that equals the captured chip and
            // leaves the rest unchanged. With chips A(selected) and B(unselected), passing B gives
            // A(selected), B(selected).
            12 -> {
                val vm = first as SearchRentViewModel
                val equipmentChip = second as EquipmentChip
                val uiState = vm.uiState
                val services = uiState.value.filterData?.selectedServices
                // If filterData or its selectedServices is null, list becomes null, and the copy
                // below writes null back as selectedServices.
                val list = services?.map { chip ->
                    if (chip == equipmentChip) {
                        EquipmentChip(chip.id, chip.title, !chip.isSelected)
                    } else {
                        chip
                    }
                }
                val value = uiState.value
                val filterData = uiState.value.filterData
                // The whole UI state is replaced through copy rather than mutated, so observers of
                // uiState see a new value. A null filterData stays null, because the inner copy is
                // skipped by the safe call.
                uiState.value = value.copy(filterData = filterData?.copy(selectedServices = list))
                Unit
            }

            // The header row is always added. The activity, date-range and service rows are added
            // only when present, with empty lists skipped. For example, no activities, a set range
            // and two services give three rows: header, range and services.
            13 -> {
                val scope = arg as LazyListScope
                scope.item(content = RentFilterItems.header)
                val stateCell = first as MutableState<SearchRentUiState>
                val activities = stateCell.value.filterData?.selectedActivity
                val vm = second as SearchRentViewModel
                if (activities != null && activities.isNotEmpty()) {
                    val content = RentFilterContent(activities, vm, 0)
                    scope.item(content = composableLambdaInstance(991881235, true, content))
                }
                val range = stateCell.value.filterData?.selectedRentDateRange
                if (range != null) {
                    val state = stateCell as MutableState<SearchRentUiState>
                    val content = RentDateRangeContent(range, state, vm, 29)
                    scope.item(content = composableLambdaInstance(-1409366838, true, content))
                }
                val services = stateCell.value.filterData?.selectedServices
                if (services != null && services.isNotEmpty()) {
                    val content = RentFilterContent(services, vm, 1)
                    scope.item(content = composableLambdaInstance(2048805515, true, content))
                }
                Unit
            }

            // The argument is the area id. The title comes from the capture.
            14 -> {
                val areaId = arg as String
                val vm = first as SearchRentViewModel
                val title = second as String
                val date = vm.uiState.value.selectedDate
                // A missing selected date becomes a null timestamp instead of being skipped, so
                // the argument list always has three entries.
                val timestamp = if (date != null) CalendarKt.toMillis(date) else null
                // Arguments are passed in the order area id, timestamp, title, and the detailed
                // screen's route reads them in that order.
                ComposeScreens.navigate(vm, "searchRentDetailed", listOf(areaId, timestamp, title))
                Unit
            }

            // Adds a single row whose content reads the captured state and view model itself.
            15 -> {
                val scope = arg as LazyListScope
                val vm = second as ProfileRequestsUserSettingsViewModel
                val state = first as MutableState<*>
                val content = ProfileRequestsContent(2, state, vm)
                scope.item(content = composableLambdaInstance(-2139527016, true, content))
                Unit
            }

            // The incoming modifier comes first in the chain and the captured one is appended
            // after it. The combined chain then replaces the layout node's modifier.
            16 -> {
                val modifier = (arg as Modifier).then(second as Modifier)
                (first as LayoutNode).modifier = modifier
                Unit
            }

            // Number.toInt truncates, so a fractional index such as 2.7 opens image 2. The open
            // itself runs asynchronously in the view model scope.
            17 -> {
                val index = (arg as Number).toInt()
                val vm = first as MarketDemoViewModel
                val images = second as List<*>
                vm.viewModelScope.launch(block = ImageOpenTask(vm, images, index, null))
                Unit
            }

            // The image row appears only when the offer has images. The two dividers and the two
            // state-driven rows are always added, in the order shown.
            18 -> {
                val scope = arg as LazyListScope
                val stateCell = first as MutableState<MarketDemoUiState>
                val images = stateCell.value.offer.images
                if (images.isNotEmpty()) {
                    val vm = second as MarketDemoViewModel
                    val content = MarketItemsContent(17, images, vm)
                    scope.item(content = composableLambdaInstance(-309144179, true, content))
                }
                scope.item(content = MarketDividerItem.headerItem)
                val state = stateCell as MutableState<MarketDemoUiState>
                val firstContent = StateContentLambda(state, 15)
                scope.item(content = composableLambdaInstance(-219346583, true, firstContent))
                scope.item(content = MarketDividerItem.dividerItem)
                val secondContent = StateContentLambda(state, 16)
                scope.item(content = composableLambdaInstance(191402603, true, secondContent))
                Unit
            }

            // The same open-image pattern as kind 17, but with the offer-info view model and its
            // own task.
            19 -> {
                val index = (arg as Number).toInt()
                val vm = first as MarketOfferInfoViewModel
                val images = second as List<*>
                vm.viewModelScope.launch(block = OfferImageOpenTask(vm, images, index, null))
                Unit
            }

            // Only the save action is handled. The save coroutine is launched, and then the screen
            // pops back at once without waiting for that coroutine to finish. Any other
            // SubscriptionAction is ignored.
            20 -> {
                val action = arg as SubscriptionAction
                if (action == SaveSubscriptions) {
                    val vm = first as MySubscriptionsViewModel
                    vm.viewModelScope.launch(block = SubscriptionSaveAction(vm, null))
                    ScreenNavigator.popBack(second as ActivityLauncher)
                }
                Unit
            }

            // Ignores arg and returns an object built from the edit view model and state, not
            // Unit.
            21 -> {
                val vm = first as MySubscriptionsEditViewModel
                val state = second as MutableState<*>
                SubscriptionEditDispose(vm, state, 0)
            }

            // The per-setting rows come first, and then a single footer row is always appended,
            // even when the settings list is empty.
            22 -> {
                val scope = arg as LazyListScope
                val stateCell = first as MutableState<SubscriptionsUiState>
                val items = stateCell.value.settings
                val size = items.size
                val contentType = ContentTypeLambda(items, 22)
                val vm = second as MySubscriptionsEditViewModel
                val state = stateCell as MutableState<SubscriptionsUiState>
                val itemContent = SubscriptionItemsContent(items, state, vm, 0)
                scope.items(size, null, contentType, composableLambdaInstance(-1091073711, true, itemContent))
                scope.item(content = SubscriptionFooter.content)
                Unit
            }

            // A null Uri, such as one from a cancelled picker, leaves the attachments unchanged.
            23 -> {
                val uri = arg as Uri?
                if (uri != null) {
                    val resolver = second as ContentResolver?
                    val fileName = FileNameResolver.getFileName(resolver!!, uri)
                    val vm = first as TicketOnVerificationCreateViewModel
                    // The current attachments are copied into a new mutable list before appending.
                    // The state's own list is never modified in place, and the task receives the
                    // extended copy.
                    val list = vm.uiState.value.attachments.toMutableList()
                    list.add(TicketAttachment(uri, fileName))
                    vm.viewModelScope.launch(block = AttachFilesTask(vm, list, null))
                }
                Unit
            }

            // Ignores arg. It installs the captured position provider, recomputes the popup
            // position straight away so the new provider takes effect, and returns a new result
            // object.
            24 -> {
                val popup = first as PopupLayout
                popup.positionProvider = second as PopupPositionProvider
                popup.updatePosition()
                PopupPositionResult()
            }

            // The typed text is written to the screen's text state first. It is then stored as the
            // pending login, and any errors shown are cleared on each change.
            25 -> {
                val text = arg as String
                (second as MutableState<String>).value = text
                val vm = first as RecoverPasswordViewModel
                vm.pendingLogin = text
                vm.clearErrors()
                Unit
            }

            // The outer coroutine returns at once, so this callback never blocks the caller. The
            // inner search is joined, so the empty-result flag is set only after that search
            // completes.
            26 -> {
                val search = arg as String
                val vm = first as MarketSearchViewModel
                vm.viewModelScope.launch {
                    vm.viewModelScope.launch(block = SearchTask(vm, search, null)).join()
                    // The emptiness check reads the list held in second once the search launched
                    // just above has finished.
                    if (((second as MutableState<*>).value as List<*>).isEmpty()) {
                        vm.viewModelScope.launch(block = SearchEmptyTask(vm, true, null))
                    } else {
                        vm.viewModelScope.launch(block = SearchEmptyTask(vm, false, null))
                    }
                }
                Unit
            }

            // Places the captured placeable at the origin of the parent, using the captured node's
            // zIndex for drawing order. The zIndex is read at call time, so a later change to it
            // applies on the next placement.
            27 -> {
                val placementScope = arg as PlacementScope
                val zIndex = (second as ZIndexNode).zIndex
                val placeable = first as Placeable
                with(placementScope) {
                    placeable.place(0, 0, zIndex)
                }
                Unit
            }

            // The same open-image pattern as kind 17, but for the detailed rent view model.
            28 -> {
                val index = (arg as Number).toInt()
                val vm = first as SearchRentDetailedViewModel
                val images = second as List<*>
                vm.viewModelScope.launch(block = DetailedImageOpenTask(vm, images, index, null))
                Unit
            }

            else -> {
                // The image row is added only when imageUrls is not null; an empty non-null list
                // still adds it. The activity, field and contact rows and the closing divider are
                // always added, in that order.
                val scope = arg as LazyListScope
                val stateCell = first as MutableState<SearchRentDetailedState>
                val images = stateCell.value.imageUrls
                val vm = second as SearchRentDetailedViewModel
                if (images != null) {
                    val content = MarketItemsContent(23, images, vm)
                    scope.item(content = composableLambdaInstance(-1833379878, true, content))
                }
                val state = stateCell as MutableState<SearchRentDetailedState>
                val activityContent = StateContentLambda(state, 20)
                scope.item(content = composableLambdaInstance(488892287, true, activityContent))
                val fieldContent = DetailedFieldContent(state, vm, 1)
                scope.item(content = composableLambdaInstance(-406992458, true, fieldContent))
                val contactContent = StateContentLambda(state, 24)
                scope.item(content = composableLambdaInstance(-520602953, true, contactContent))
                scope.item(content = DetailedDividerItem.divider)
                Unit
            }
        }
    }
}
