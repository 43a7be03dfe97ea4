/*
 * Runs one of many small UI and data actions as a single no-argument function, so one class can
 * serve as many different click or callback handlers. The code picks the action from `type` and
 * casts the two captured values, `first` and `second`, to the types that action needs. Whoever
 * builds an instance must pair each `type` with matching value types, or the cast throws
 * `ClassCastException` when it is invoked. The handlers share no state: each one reads its inputs
 * at call time and hands the work to view models, navigation or callbacks.
 */
package app.feature.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import balance.BalanceChange
import booking.AttachedFile
import booking.BookingSummary
import cards.CardAction
import cards.CardItem
import choice.ChoiceItem
import company.CompanyOption
import dialogs.DialogCallbacks
import events.Event
import events.EventDispatcher
import events.TimeoutOperator
import feedback.FeedbackOption
import feedbackdialog.FeedbackDialogItemType
import focus.FocusManager
import java.util.concurrent.TimeoutException
import kotlin.jvm.internal.Lambda
import market.MarketCartCompany
import market.MarketCompany
import market.MarketOffer
import market.MarketProduct
import marketui.CategoryState
import navigation.ActivityLauncher
import navigation.navigateBack
import navigation.navigateTo
import observers.TimeoutObserver
import platform.KeyboardController
import profile.ProfileRepository
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentInfoViewModel
import ru.evdalio.ujin20.feature.auth.viewModel.AuthViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.LaunchViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCartViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCatalogueViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCompanyCartViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketOffersViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.edit.ProfileEditUserInfoViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.feedback.FeedbackViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.myCompany.ProfileMyCompanyViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.pantry.PantryInfoScreenViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.pantry.ResidentsToPantryViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.parking.ResidentsToParkingViewModel
import selection.SelectionItem
import app.navigation.args.BalanceChangeSheet
import androidx.compose.runtime.MutableState

/**
 * A no-argument action shared by several handlers; [type] selects the handler and
 * [first] and [second] are the values it captured.
 */
class DispatchLambda(
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * The casts to function types are unchecked because generics are erased at runtime. Only the
     * Function interface is checked, so a lambda with the wrong parameter types fails only when it
     * is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Any `type` outside 0 to 28, negatives included, falls through to the parking branch at
        // the end.
        when (type) {
            // The action item's id is passed to the callback as a nullable Long.
            0 -> (first as (Long?) -> Unit)((second as ActionItem).id)
            1 -> (first as (SelectionItem) -> Unit)(second as SelectionItem)
            2 -> (first as (ChoiceItem) -> Unit)(second as ChoiceItem)
            // Focus is cleared before the save, so that clearing happens before `saveUserInfo`
            // runs.
            3 -> {
                (first as FocusManager).clearFocus(true)
                (second as ProfileEditUserInfoViewModel).saveUserInfo()
            }
            4 -> (first as (Long?) -> Unit)((second as MarketProduct).id)
            // The offer callback always gets `false` as its Boolean argument here.
            5 -> (first as (Boolean, MarketOffer) -> Unit)(false, second as MarketOffer)
            6 -> (first as (Long?) -> Unit)((second as MarketOffer).id)
            // The `MutableState` flag is set to false, closing the dialog, before the cancel
            // request is made.
            7 -> {
                (second as MutableState<Boolean>).value = false
                (first as AppointmentInfoViewModel).cancelAppointment()
            }
            // The file's URL and name are read from the `AttachedFile` when the action runs.
            8 -> {
                val file = second as AttachedFile
                (first as AppointmentInfoViewModel).openFile(file.fileUrl, file.fileName)
            }
            // The confirm callback runs before the back navigation.
            9 -> {
                (first as DialogCallbacks).onConfirm()
                (second as ActivityLauncher).navigateBack()
            }
            10 -> {
                // Maps the option's raw value to a dialog item type through `fromValue`.
                val itemType = FeedbackDialogItemType.fromValue((second as FeedbackOption).value)
                (first as FeedbackViewModel).selectFeedbackDialogItem(itemType)
            }
            11 -> {
                (first as FeedbackViewModel).submitFeedback()
                (second as ActivityLauncher).navigateBack()
            }
            // Navigates to the "appointmentInfo" route with the booking's id.
            12 -> (first as ActivityLauncher).navigateTo("appointmentInfo", (second as BookingSummary).id)
            13 -> (first as ActivityLauncher).show(BalanceChangeSheet(second as BalanceChange))
            14 -> (first as ActivityLauncher).navigateTo("marketCompany", (second as MarketCompany).id)
            15 -> (first as MarketCartViewModel).selectCompany((second as MarketCompany).id)
            16 -> {
                val companyId = (second as MarketCartCompany).id
                // The state is replaced with a copy rather than changed in place, so observers of
                // `uiState` get a new value.
                val uiState = (first as MarketCompanyCartViewModel).uiState
                uiState.value = uiState.value.copy(selectedCompanyId = companyId)
            }
            17 -> {
                val optionId = (second as CompanyOption).id
                val uiState = (first as ProfileMyCompanyViewModel).uiState
                val options = uiState.value.info.options
                val value = uiState.value
                val titles = options.map { it.title }
                // For options with ids [5, 7] and optionId 7, index is 1. If no option matches,
                // `indexOfFirst` gives -1, and that is passed on unchanged.
                val index = options.indexOfFirst { it.id == optionId }
                uiState.value = value.copy(optionPicker = ProfileRepository(titles, index))
            }
            18 -> (first as EventDispatcher).handler.handle(second as Event)
            19 -> {
                val observer = first as TimeoutObserver
                // `getAndSet(null)` detaches the upstream in one step, so only the first caller
                // gets it to dispose. If it is already null, dispose is skipped and the error is
                // still emitted.
                observer.upstream.getAndSet(null)?.dispose()
                val operator = second as TimeoutOperator
                observer.onError(TimeoutException("No value after timeout " + operator.time + " " + operator.unit))
            }
            20 -> (first as (CardItem) -> Unit)(second as CardItem)
            21 -> (first as (CardAction) -> Unit)(second as CardAction)
            22 -> {
                // `ACTION_DIAL` with a `tel:` URI opens the dialer with the number filled in; it
                // does not place the call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (second as String)))
                (first as Context).startActivity(intent)
            }
            // The back stack is popped before the catalogue reloads.
            23 -> {
                (first as ActivityLauncher).popBackStack()
                (second as MarketCatalogueViewModel).reload()
            }
            24 -> {
                // The category is read from the state when the action is invoked, not when it was
                // captured.
                val category = second as MutableState<CategoryState>
                (first as MarketCatalogueViewModel).openCategory(category.value.id, category.value.title)
            }
            // If the keyboard controller is null, hiding is skipped and the residents are still
            // added.
            25 -> {
                (first as KeyboardController?)?.hide()
                (second as ResidentsToPantryViewModel).addResidentsToPantry()
            }
            26 -> {
                // The selected id is read at invocation time, so it is the latest value in the
                // state.
                val selectedId = (second as MutableState<Long>).value
                val model = first as PantryInfoScreenViewModel
                model.removeResident(selectedId)
                // The delete dialog is hidden only after the removal call.
                model.setDeleteDialogVisible(false)
            }
            27 -> {
                (first as ActivityLauncher).popBackStack()
                (second as MarketOffersViewModel).reload()
            }
            // Logs out before the launch flow restarts.
            28 -> {
                (first as AuthViewModel).logOut()
                (second as LaunchViewModel).relaunch()
            }
            else -> {
                // `isSaved` is reset to false before navigating to "ProfileParkingMain".
                val uiState = (first as ResidentsToParkingViewModel).uiState
                uiState.value = uiState.value.copy(isSaved = false)
                (second as ActivityLauncher).navigate("ProfileParkingMain")
            }
        }
    }
}
