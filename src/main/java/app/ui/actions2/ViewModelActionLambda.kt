/*
 * Sends one untyped argument to one of several view-model, list-building or cleanup actions,
 * chosen by the caseIndex fixed at construction. The receiver given at construction is cast to
 * whatever type that case needs. Many cases read a state flow's current value and write back a
 * copy with a few fields changed, so each write replaces the whole state object. Others launch a
 * coroutine in the view model's scope, emit lazy-list items, or return an object to the caller. A
 * receiver or argument of the wrong type for the chosen case fails with a ClassCastException at
 * the cast.
 */
package app.ui.actions2

import android.view.Choreographer
import androidx.lifecycle.viewModelScope
import appointmentfiles.DownloadFileCoroutine
import composables.TextComposable
import composables.ValueComposable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.actions2.DisposeDispatcher
import documentloading.LoadDocumentsCoroutine
import documents.LoadDocumentsUiStateHolder
import events.TimestampEvent
import fileselection.FileSelection
import files.FileHandle
import files.FileHandles
import guestpasses.CreateGuestPassCoroutine
import guestpasses.LoadingZoneCoroutine
import joinapartment.JoinSmartHomeCoroutine
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import app.actions.ListItemLambda
import androidx.compose.foundation.lazy.LazyListScope
import listcontent.ListItemContentLambda
import pagedsets.PagedSet
import paging.PagingEvent
import paging.PagingSource
import pantry.PantryItem
import pantryinfo.PantryInfoCoroutine
import pantryresidents.PhoneNumberInput
import parking.ParkingAccessState
import parking.ParkingAccessType
import parking.ResidentInput
import passcode.PasscodeLength
import passcode.PasscodeRepository
import passcodecreate.CreatePasscodeCoroutine
import app.balance.state.ProfileInfoUiState
import responses.ResponseHolder
import ru.evdalio.ujin20.feature.counters.viewModel.CountersGroupViewModel
import ru.evdalio.ujin20.feature.counters.viewModel.CountersSendViewModel
import ru.evdalio.ujin20.feature.counters.viewModel.CountersViewModel
import ru.evdalio.ujin20.feature.fileView.viewModel.FileViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateLoadingZoneViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCartViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCatalogueViewModel
import ru.evdalio.ujin20.feature.myRent.myRentBookingDetailed.viewmodel.MyRentBookingDetailedViewModel
import ru.evdalio.ujin20.feature.newReceipts.paymentHistory.viewmodel.PaymentHistoryViewModel
import ru.evdalio.ujin20.feature.passcode.viewModel.CreatePasscodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.pantry.PantryInfoScreenViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.pantry.ResidentsToPantryViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.parking.ParkingAccessTypeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.parking.ResidentsToParkingViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.parking.VehiclesToParkingViewModel
import ru.evdalio.ujin20.feature.receipts.viewModel.ReceiptBalanceViewModel
import ru.evdalio.ujin20.feature.receipts.viewModel.ReceiptViewModel
import runtime.DisposableSink
import runtime.FrameClock
import sliders.SliderComposable
import status.ConnectionStatus
import timestamps.ProcessTimestampCoroutine
import timestamps.ProcessTimestampViewModel
import java.util.regex.Pattern

/** Several one-argument actions in one class; [caseIndex] picks the action applied to [receiver]. */
class ViewModelActionLambda(
    @JvmField val receiver: Any,
    @JvmField val caseIndex: Int
                           ) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Every branch returns a value. Case 1 returns a Boolean, case 8 returns the resolved value,
     * and case 9 and the fallback branch return a DisposeDispatcher. All other cases return Unit.
     */
    override fun invoke(p: Any?): Any? { when (caseIndex) {
        0 -> {
            val s = p as String
            val vm = receiver as ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentSmartHomeViewModel
            // The entered string goes to the coroutine, which runs in viewModelScope and so is
            // cancelled when that view model is cleared.
            vm.viewModelScope.launch(block = JoinSmartHomeCoroutine(vm, s, null))
            return Unit
        }
        1 -> {
            val observer = p as org.mobileid.access.key.KeysObserver
            // Works as a predicate: it is true only when the observer's observer equals this
            // receiver.
            return (observer.observer == receiver)
        }
        2 -> {
            val event = p as TimestampEvent
            val vm = receiver as ProcessTimestampViewModel
            // Only the event's timestamp is passed on; the rest of the event is not used.
            vm.scope().launch(block = ProcessTimestampCoroutine(vm, event.timestamp, null))
            return Unit
        }
        // The Pair's second element is unused. Its first element must be a String, or the cast
        // throws.
        3 -> { FileHandles.setText(p as FileHandle, (receiver as Pair<*, *>).first as String); return Unit }
        4 -> {
            val flag = p as Boolean
            val st = receiver as CountersGroupViewModel
            // Reads the current state, copies it with isEnabled set to the flag, and assigns it
            // back. Cases 5 to 7, 20 and 21 follow the same read-copy-assign pattern.
            val flow = st.state
            val cur = flow.value
            flow.value = cur.copy(isEnabled = flag)
            return Unit
        }
        5 -> {
            val flag = p as Boolean
            val st = receiver as CountersSendViewModel
            val flow = st.state
            val cur = flow.value
            // Both fields take the same flag, so manual input and the enabled state switch
            // together.
            flow.value = cur.copy(hasManualInput = flag, isEnabled = flag)
            return Unit
        }
        6 -> {
            val flag = p as Boolean
            val st = receiver as CountersViewModel
            val flow = st.state
            val cur = flow.value
            flow.value = cur.copy(isEnabled = flag)
            return Unit
        }
        7 -> {
            // Any Number is accepted and converted with toInt, so 12.9 becomes 12.
            val value = (p as Number).toInt()
            val st = receiver as PaymentHistoryViewModel
            val flow = st.state
            val cur = flow.value
            flow.value = cur.copy(maxInputLength = value)
            return Unit
        }
        8 -> {
            val q = p as PagingEvent
            // Rebuilds the event with its first field set to null and every other field copied. It
            // then returns the resolved value instead of Unit.
            val newQ = PagingEvent(null, q.query, q.participant, q.requestType, q.transformedValue)
            return (receiver as PagingSource).resolve(newQ).value
        }
        9 -> {
            val vm = receiver as MyRentBookingDetailedViewModel
            // Changes no state and ignores the argument; it only builds and returns a
            // DisposeDispatcher bound to the view model.
            val selection = DisposeDispatcher(vm, 23)
            return selection
        }
        10 -> {
            val lazy = p as LazyListScope
            val docs = (receiver as LoadDocumentsUiStateHolder).documentsItems
            // Emits one lazy item per document. Keys are null, so items are identified by
            // position, and the same docs list backs both the item lambda and the content lambda.
            lazy.items(docs.size, null, ListItemLambda(docs, 29), composableLambdaInstance(-1091073711, true, ListItemContentLambda(docs, 7)))
            return Unit
        }
        11 -> {
            val isCached = p as Boolean
            val vm = receiver as ru.evdalio.ujin20.feature.profile.viewModel.documents.ProfileDocumentsViewModel
            val st = vm.state
            val cur = st.value
            // The permission flag is cleared first in every outcome. The boolean argument then
            // chooses between launching the document load and resetting to an empty list that is
            // neither loading nor in error.
            st.value = cur.copy(isPermissionRequested = false)
            if (isCached) vm.viewModelScope.launch(block = LoadDocumentsCoroutine(vm, null))
            else { val c = st.value; st.value = c.copy(isLoading = false, isError = false, documentsItems = emptyList()) }
            return Unit
        }
        12 -> {
            val choreographer = FrameClock.choreographer
            // Unregisters the receiver from the shared choreographer so it gets no further frame
            // callbacks; the argument is ignored.
            choreographer.removeFrameCallback(receiver as Choreographer.FrameCallback)
            return Unit
        }
        13 -> {
            val handle = receiver as DisposableSink
            // Forwards the argument unchanged, including null.
            handle.accept(p)
            return Unit
        }
        14 -> {
            // Only ResponseHolder values are marked before being added. Any other value, null
            // included, is added as it is.
            if (p is ResponseHolder) p.markRead(4)
            val state = receiver as PagedSet
            state.add(p)
            return Unit
        }
        15 -> {
            val flag = p as Boolean
            val st = receiver as ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentInfoViewModel
            val flow = st.state
            val cur = flow.value
            // As in case 11, the permission flag is cleared before anything else.
            flow.value = cur.copy(isPermissionRequested = false)
            if (flag) {
                val info = flow.value.file
                if (info != null) {
                    val url = info.fileUrl
                    val name = info.fileName
                    st.viewModelScope.launch(block = DownloadFileCoroutine(st, name, url, null))
                }
            }
            // The name and URL were read before this point, so the download keeps them. The file
            // is cleared in every outcome, including when the flag is false or no file was stored
            // and nothing was launched.
            val cur2 = flow.value
            flow.value = cur2.copy(file = null)
            return Unit
        }
        16 -> {
            val fileSel = p as FileSelection
            // The selection's index and file go straight to openFile, with null as the last
            // argument.
            val index = fileSel.index
            (receiver as FileViewModel).openFile(index, fileSel.file, null)
            return Unit
        }
        17 -> {
            val s = p as String
            (receiver as ReceiptBalanceViewModel).onAmountChanged(s)
            return Unit
        }
        18 -> {
            val s = p as String
            val vm = receiver as ReceiptViewModel
            // Flag 2 is Pattern.CASE_INSENSITIVE, which has no effect on digits. Digits with an
            // optional dot and one or two decimals are accepted, such as "150" and "150.5".
            // "150.", ".5", "150.555" and the empty string are rejected.
            val valid = Pattern.compile("^[0-9]+(\\.[0-9]{1,2})?$", 2).matcher(s).find()
            val st = vm.state
            // The typed text is stored in both outcomes; only the button status and the error flag
            // differ. A null state stays null.
            if (valid) {
                val cur = st.value
                st.value = if (cur != null) cur.copy(payAmountText = s, payButtonStatus = ConnectionStatus.DEFAULT, isAmountError = false) else null
            } else {
                val cur = st.value
                st.value = if (cur != null) cur.copy(payAmountText = s, payButtonStatus = ConnectionStatus.DISABLED, isAmountError = true) else null
            }
            return Unit
        }
        19 -> {
            val lazy = p as LazyListScope
            val state = receiver as ProfileInfoUiState
            val decription = state.description
            // Up to four items are appended in a fixed order: description, title, price slider,
            // details. Each one is skipped when its value is null, so a state with all four null
            // adds no items.
            if (decription != null) {
                val lambda = TextComposable(decription, 13)
                lazy.item(content = composableLambdaInstance(1121821174, true, lambda))
            }
            val title = state.title
            if (title != null) {
                val lambda = TextComposable(title, 14)
                lazy.item(content = composableLambdaInstance(1793823903, true, lambda))
            }
            val price = state.price
            if (price != null) {
                // The price is converted to Float for the slider, which also receives the whole
                // state.
                val value = price.toFloat()
                val lambda = SliderComposable(state, value)
                lazy.item(content = composableLambdaInstance(-476161529, true, lambda))
            }
            val builder = state.details
            if (builder != null) {
                val lambda = ValueComposable(builder, 27)
                lazy.item(content = composableLambdaInstance(-1151116924, true, lambda))
            }
            return Unit
        }
        20 -> {
            val id = (p as Number).toLong()
            val st = receiver as MarketCartViewModel
            val flow = st.state
            val cur = flow.value
            // Only the selected tab id changes; any Number is converted to Long.
            flow.value = cur.copy(tabId = id)
            return Unit
        }
        21 -> {
            val id = (p as Number).toLong()
            val st = receiver as MarketCatalogueViewModel
            val flow = st.state
            val cur = flow.value
            val tabId = st.state.value.categories
            // Keeps the categories whose key equals id and takes the first value as the title. For
            // example, {1: "A", 2: "B"} with id 2 gives "B". If no key matches, first() throws
            // NoSuchElementException before the state is written.
            val map = LinkedHashMap<Any?, Any?>()
            val iter = tabId.entries.iterator()
            while (iter.hasNext()) {
                val entry = iter.next()
                if ((entry.key as Number).toLong() == id) map[entry.key] = entry.value
            }
            flow.value = cur.copy(categoryId = id, categoryTitle = map.values.first() as String, snapWithOffsetClampingPolicy = ConnectionStatus.DEFAULT)
            return Unit
        }
        22 -> {
            val s = p as String
            val vm = receiver as ResidentsToPantryViewModel
            val st = vm.state
            val inputState = st.value.input
            // Only the phone-number input mode reacts; any other input leaves the state untouched.
            // Searching is enabled from six characters on, so "12345" gives false and "123456"
            // gives true.
            if (inputState is PhoneNumberInput) {
                val existing = st.value.residents
                // Residents are reset to an empty list only when there are some. Otherwise the
                // rest of the update is the same.
                if (existing.isNotEmpty()) {
                    val cur = st.value
                    st.value = cur.copy(input = PhoneNumberInput(phoneNumber = s), residents = emptyList(), isNotFound = false, isSearchingEnabled = s.length > 5)
                } else {
                    val cur = st.value
                    st.value = cur.copy(input = PhoneNumberInput(phoneNumber = s), isNotFound = false, isSearchingEnabled = s.length > 5)
                }
            }
            return Unit
        }
        23 -> {
            val item = p as PantryItem
            val vm = receiver as PantryInfoScreenViewModel
            // Launches the coroutine with true and the tapped item.
            vm.viewModelScope.launch(block = PantryInfoCoroutine(vm, true, item, null))
            return Unit
        }
        24 -> {
            val length = (p as Number).toInt()
            val vm = receiver as CreatePasscodeViewModel
            val repo = vm.interactor.repository
            // The repository length is set to SHORT whatever the argument is. The argument goes
            // only to the coroutine, which is launched after the repository update.
            val length2 = PasscodeLength.SHORT
            (repo as PasscodeRepository).setLength(length2)
            vm.viewModelScope.launch(block = CreatePasscodeCoroutine(vm, length, null))
            return Unit
        }
        25 -> {
            val id = (p as Number).toLong()
            val st = receiver as VehiclesToParkingViewModel
            val flow = st.state
            val cur = flow.value
            val selected = cur.selectedIds
            // Toggles the id in the selection. For example, {3} with id 3 becomes empty and sets
            // DISABLED; {3} with id 5 becomes {3, 5} and sets DEFAULT.
            val newSelection = if (selected.contains(id)) selected - id else selected + id
            val status: ConnectionStatus = if (newSelection.isEmpty()) ConnectionStatus.DISABLED else ConnectionStatus.DEFAULT
            flow.value = cur.copy(selectedIds = newSelection, isSearchingEnabled = status)
            return Unit
        }
        26 -> {
            val s = p as String
            val vm = receiver as ResidentsToParkingViewModel
            val st = vm.state
            val inputState = st.value.input
            // Same steps as case 22, with ResidentInput as the only input mode that reacts.
            if (inputState is ResidentInput) {
                val existing = st.value.residents
                if (existing.isNotEmpty()) {
                    val cur = st.value
                    st.value = cur.copy(input = ResidentInput(phoneNumber = s), residents = emptyList(), isNotFound = false, isSearchingEnabled = s.length > 5)
                } else {
                    val cur = st.value
                    st.value = cur.copy(input = ResidentInput(phoneNumber = s), isNotFound = false, isSearchingEnabled = s.length > 5)
                }
            }
            return Unit
        }
        27 -> {
            val id = (p as Number).toLong()
            val st = receiver as ParkingAccessTypeViewModel
            val flow = st.state
            // 1 maps to YOUR_VEHICLE and 2 to ELSE_VEHICLE. Any other id, such as 0 or 7, falls
            // back to YOUR_VEHICLE.
            val type: ParkingAccessType = when (id) {
                1L -> ParkingAccessType.YOUR_VEHICLE
                2L -> ParkingAccessType.ELSE_VEHICLE
                else -> ParkingAccessType.YOUR_VEHICLE
            }
            // A new state object replaces the old one instead of a copy, so any other fields take
            // their default values.
            flow.value = ParkingAccessState(parkingAccessType = type)
            return Unit
        }
        // Launches the guest-pass coroutine in the view model's scope with the entered string.
        28 -> { val s = p as String; val vm = receiver as ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateEnterpriseViewModel; vm.viewModelScope.launch(block = CreateGuestPassCoroutine(vm, s, null)); return Unit }
        else -> {
            // Reached by every index outside 0 to 28. It launches the loading coroutine first,
            // then returns a DisposeDispatcher bound to the same view model.
            val vm = receiver as GuestPassesCreateLoadingZoneViewModel
            vm.viewModelScope.launch(block = LoadingZoneCoroutine(vm, null))
            val onDispose = DisposeDispatcher(vm, 24)
            return onDispose
        }
    }
    }
}
