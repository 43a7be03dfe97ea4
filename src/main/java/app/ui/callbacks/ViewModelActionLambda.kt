/*
 * Runs many UI callbacks through one single-argument function, with switchId picking the branch.
 * Each branch casts target, and often arg, to the types it expects, and throws ClassCastException
 * on a mismatch. Branches for view models either write a copied UI state back to mutableUiState or
 * launch a suspend helper in viewModelScope. Some of these also return a DisposeDispatcher or
 * DisposeCallback for the caller to keep. Other branches pass arg on to methods of the target, and
 * any id outside 0 to 28 falls to the last branch.
 */
package app.ui.callbacks

import android.text.TextUtils
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.lifecycle.viewModelScope
import app.actions2.DisposeDispatcher
import app.auth.AuthUiState
import app.auth.LoginCodeUiState
import app.auth.LoginPasswordUiState
import app.catalog.MarketCategoriesUiState
import app.contacts.AddContactsUiState
import app.effects.DisposeCallback
import app.guestpasses.loadPhoneContacts
import app.market.loadMarket
import app.navigation.NavigationCommand
import app.navigation.Screen
import app.outline.MetricsEventSerializer
import app.privacy.loadPrivacy
import app.registration.RegistrationUiState
import app.rentbooking.RentBookingUiState
import app.searchrent.RentFilterSection
import app.searchrent.SearchRentUiState
import app.security.changePinCode
import app.security.loadSecuritySettings
import app.security.removePinCode
import app.security.setPinCode
import app.shape.CornerRadiusShape
import app.shape.DefaultShapeType
import app.shape.ShapeType
import navigation.ActionSink
import app.subaccounts.chooseSubAccount
import app.subaccounts.showRequestInfo
import app.subscriptions.ReplenishmentUiState
import app.targetgroup.TargetGroupUiState
import app.tickets.searchTicketsLinked
import app.tickets.searchTicketsUnlinked
import app.timeslots.AvailableTimeSlot
import app.timeslots.TimeSlotChipState
import status.ConnectionStatus
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda
import Q0.w0_2
import ru.evdalio.chats.features.addContacts.viewModel.AddContactsViewModel
import ru.evdalio.ujin20.feature.auth.viewModel.AuthViewModel
import ru.evdalio.ujin20.feature.auth.viewModel.LoginCodeConfirmViewModel
import ru.evdalio.ujin20.feature.auth.viewModel.LoginPasswordViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreatePhoneContactsViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCategoriesAndCompaniesViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketEmptyViewModel
import ru.evdalio.ujin20.feature.myRent.rentBooking.viewmodel.RentBookingViewModel
import ru.evdalio.ujin20.feature.myRent.searchRent.viewmodel.SearchRentViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.privacy.PrivacyViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecurityChangePinCodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecurityRemovePinCodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecuritySetPinCodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecuritySettingsViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileRequestsShowInfoViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileSubAccountsChooseValueViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subscriptions.MySubscriptionsReplenishmentViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.target.TargetGroupViewModel
import ru.evdalio.ujin20.feature.registration.viewModel.RegistrationViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketsListViewModel
import y0.P_2
import y0.T_2

/**
 * Each instance serves one case: target is the object the case acts on and switchId picks the
 * branch in invoke. Neither changes after construction, and the arity given to Lambda is 1.
 */
class ViewModelActionLambda(
    val target: Any?,
    val switchId: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Most branches return Unit. Branches 0, 2, 5, 10 and 11 return a dispose object, 12 returns
     * the result of f0.e_2.A, 13 returns what c.b gives or true, and 27 returns a traversal
     * decision.
     */
    override fun invoke(arg: Any?): Any? {

        when (switchId) {
            0 -> {
                val viewModel = target as GuestPassesCreatePhoneContactsViewModel
                // The load is launched rather than awaited, so invoke returns before the contacts
                // arrive; viewModelScope cancels the load if the view model is cleared.
                viewModel.viewModelScope.launch {
                    loadPhoneContacts(viewModel)
                }
                // The returned DisposeDispatcher wraps the same view model with the number 25;
                // branches 2 and 5 follow the same pattern with 28 and 29.
                return DisposeDispatcher(viewModel, 25)
            }

            1 -> {
                // arg must be the tapped TimeSlotChipState. Slots are matched with ==, so a tapped
                // slot that is not in the list leaves every slot unchanged.
                val tappedSlot = arg as TimeSlotChipState
                val outerThis = target as RentBookingViewModel
                val uiState = outerThis.mutableUiState
                val timeSlots = uiState.value.timeSlots
                val selectedSlots = timeSlots.filter { it.isSelected() }
                // When a selection exists, tapping next to it or strictly inside it selects the
                // slot. Tapping anywhere else clears it, and that includes the first or last
                // selected slot. Example: slots 0..5 with 2 and 3 selected give beforeFirst 1 and
                // afterLast 4. Tapping 4 selects it, tapping 0 leaves it unselected, and tapping 3
                // deselects it because the inner-range test needs a gap above 1.
                val updatedSlots = if (selectedSlots.isNotEmpty()) {
                    val firstSelected = timeSlots.indexOf(selectedSlots.first())
                    val lastSelected = timeSlots.indexOf(selectedSlots.last())
                    val tappedIndex = timeSlots.indexOf(tappedSlot)
                    val beforeFirst = firstSelected - 1
                    val afterLast = lastSelected + 1
                    // The tapped slot stays selected only if it borders or lies inside the current selection
                    val keepsRange = (beforeFirst >= 0 && tappedIndex == beforeFirst) ||
                        (afterLast <= timeSlots.lastIndex && tappedIndex == afterLast) ||
                        (lastSelected - firstSelected > 1 && firstSelected + 1 <= tappedIndex && tappedIndex < lastSelected)
                    timeSlots.map { slot ->
                        if (slot == tappedSlot) AvailableTimeSlot.copy(slot as AvailableTimeSlot, keepsRange) else slot
                    }
                } else {
                    // Nothing is selected here, so the tapped slot simply toggles and the first
                    // tap always selects it.
                    timeSlots.map { slot ->
                        if (slot == tappedSlot) AvailableTimeSlot.copy(slot as AvailableTimeSlot, !slot.isSelected()) else slot
                    }
                }

                // Only AvailableTimeSlot entries count toward the price and the button status. For
                // example, 3 selected slots at pricePerSlot 500 give totalPrice 1500, and any
                // selection gives DEFAULT instead of DISABLED.
                val selectedCount = updatedSlots.filterIsInstance<AvailableTimeSlot>().filter { it.selected }.size
                val totalPrice = selectedCount * uiState.value.pricePerSlot
                val state = uiState.value
                val buttonStatus = if (updatedSlots.filterIsInstance<AvailableTimeSlot>().any { it.selected }) {
                    ConnectionStatus.DEFAULT
                } else {
                    ConnectionStatus.DISABLED
                }
                // One assignment publishes slots, price and status together, so observers never
                // see a new selection with an old price.
                uiState.value = RentBookingUiState.copy(state, false, updatedSlots, totalPrice, buttonStatus, 351)
                return Unit
            }

            2 -> {
                val viewModel = target as PrivacyViewModel
                viewModel.viewModelScope.launch {
                    loadPrivacy(viewModel)
                }
                return DisposeDispatcher(viewModel, 28)
            }

            3 -> {
                val outerThis = target as RegistrationViewModel
                // Reads the current state through uiState but writes through mutableUiState; arg
                // is ignored.
                val copy_3 = RegistrationUiState.copy(outerThis.uiState.value, null, null, true, false, 11)
                outerThis.mutableUiState.value = copy_3
                return Unit
            }

            4 -> {
                // Only sets k on the target to true; arg is ignored.
                val operator = target as n4.f_2
                operator.k = true
                return Unit
            }

            5 -> {
                val viewModel = target as MarketEmptyViewModel
                viewModel.viewModelScope.launch {
                    loadMarket(viewModel)
                }
                return DisposeDispatcher(viewModel, 29)
            }

            6 -> {
                // arg must be a String, or the cast throws; it goes into a copied state that is
                // written back in a single assignment.
                val outerThis = arg as String
                val viewModel = target as MarketCategoriesAndCompaniesViewModel
                val uiState = viewModel.mutableUiState
                uiState.value = MarketCategoriesUiState.copy(
                    uiState.value,
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    false,
                    null,
                    null,
                    outerThis,
                    null,
                    1535
                )
                return Unit
            }

            7 -> {
                // arg may be any Number and toInt truncates it, so 2.9 becomes 2 before
                // changePinCode runs.
                val id = (arg as Number).toInt()
                val viewModel = target as ProfileSecurityChangePinCodeViewModel
                viewModel.viewModelScope.launch {
                    changePinCode(viewModel, id)
                }
                return Unit
            }

            8 -> {
                // Same conversion as branch 7, here feeding removePinCode.
                val id = (arg as Number).toInt()
                val viewModel = target as ProfileSecurityRemovePinCodeViewModel
                viewModel.viewModelScope.launch {
                    removePinCode(viewModel, id)
                }
                return Unit
            }

            9 -> {
                // Same conversion as branch 7, here feeding setPinCode.
                val id = (arg as Number).toInt()
                val viewModel = target as ProfileSecuritySetPinCodeViewModel
                viewModel.viewModelScope.launch {
                    setPinCode(viewModel, id)
                }
                return Unit
            }

            10 -> {
                val viewModel = target as ProfileSecuritySettingsViewModel
                viewModel.viewModelScope.launch {
                    loadSecuritySettings(viewModel)
                }
                // Unlike branches 0, 2 and 5, this returns a DisposeCallback, with the number 0.
                return DisposeCallback(viewModel, 0)
            }

            11 -> {
                // target must be an ActionSink. Nothing is launched and arg is ignored; only a
                // DisposeCallback with the number 1 is returned.
                val viewModel = target as ActionSink
                return DisposeCallback(viewModel, 1)
            }

            12 -> {
                val effectCell = arg as f0.a0
                // The cast to f0.a0 happens first, then require throws IllegalArgumentException
                // unless arg is also a p0.q_2.
                require(effectCell is p0.q_2)
                // A null value skips b on the target and passes null on. A non-null value goes
                // through b on the target, cast to o0.m_2.
                val restored = if (effectCell.value != null) {
                    (target as o0.m_2).b(effectCell.value!!)
                } else {
                    null
                }
                return f0.e_2.A(restored, effectCell.b())
            }

            13 -> {
                val outerThis = target as o0.g_2
                // Yields true when c is null or when c.b(arg) returns null; otherwise yields
                // whatever b returns.
                val value = outerThis.c?.b(arg) ?: true
                return value
            }

            14 -> {
                val newRange = arg as ClosedFloatingPointRange<*>
                val outerThis = target as SearchRentViewModel
                val uiState = outerThis.mutableUiState
                val existing = uiState.value
                val filter = uiState.value.filter
                // When the state has no filter, the new range is dropped and null is passed for
                // the filter.
                val rentFilter = if (filter != null) {
                    RentFilterSection.copy(filter, null, newRange, null, 11)
                } else {
                    null
                }
                // The whole state is replaced in one assignment built from the value read before
                // the filter copy.
                uiState.value = SearchRentUiState.copy(existing, null, null, rentFilter, null, null, null, null, null, 503)
                return Unit
            }

            15 -> {
                val index = (arg as Number).toInt()
                val viewModel = target as ProfileSubAccountsChooseValueViewModel
                viewModel.viewModelScope.launch {
                    // The index goes first and the view model second, the reverse of branches 7 to
                    // 9.
                    chooseSubAccount(index, viewModel)
                }
                return Unit
            }

            16 -> {
                val outerThis = arg as String
                val viewModel = target as ProfileRequestsShowInfoViewModel
                // loadRequests runs synchronously before showRequestInfo is launched, so its work
                // starts before the coroutine does.
                viewModel.loadRequests()
                viewModel.viewModelScope.launch {
                    showRequestInfo(viewModel, outerThis)
                }
                return Unit
            }

            17 -> {
                val outerThis = target as p0.x_2
                val isDisposed_ = outerThis.h
                // When h is true the branch does nothing. Otherwise the work below runs while
                // holding the lock on f, so concurrent callers run it one at a time.
                if (!isDisposed_) {
                    synchronized(outerThis.f) {
                        // i and its b must be non-null here, or !! throws NullPointerException.
                        val outer = outerThis.i!!
                        val startCallbackIndex_ = outer.b!!
                        val recompose_ = outer.d
                        // The A.D_2 instance is created only when c is null. It is then stored in
                        // c and registered with f.i under index b, so later calls reuse it.
                        val disposable_ = outer.c ?: run {
                            val newDisposables = A.D_2()
                            outer.c = newDisposables
                            outer.f.i(startCallbackIndex_, newDisposables)
                            newDisposables
                        }
                        // Called with arg, d, b and the reused or new c, still inside the lock.
                        outer.c(arg, recompose_, startCallbackIndex_, disposable_)
                    }
                }
                return Unit
            }

            18 -> {
                val insets = arg as m1.b_2
                val outerThis = target as Q0.I_2
                // arg must be an m1.b_2 and is passed unchanged to Y on the target.
                outerThis.Y(insets)
                return Unit
            }

            19 -> {
                val outerThis = arg as String
                val viewModel = target as MySubscriptionsReplenishmentViewModel
                // TextUtils.isDigitsOnly is true for an empty string, so clearing the field still
                // stores it and runs validateAmount. Input such as 12a is dropped and the state
                // stays as it was.
                if (TextUtils.isDigitsOnly(outerThis)) {
                    val uiState = viewModel.mutableUiState
                    val copy_4 = ReplenishmentUiState.copy(uiState.value, outerThis, false, null, null, 14)
                    uiState.value = copy_4
                    // validateAmount runs after the write, so it sees the new amount.
                    viewModel.validateAmount()
                }
                return Unit
            }

            20 -> {
                val newCode = arg as String
                val viewModel = target as LoginCodeConfirmViewModel
                val uiState_ = viewModel.mutableUiState
                // The first write stores the code and the second reads it back to set the status.
                // For example, three spaces are blank and give DISABLED, while 1 gives DEFAULT.
                uiState_.value = LoginCodeUiState.copy(uiState_.value, null, null, newCode, null, null, 27)
                val connectionStatus = if (!uiState_.value.code.isBlank()) {
                    ConnectionStatus.DEFAULT
                } else {
                    ConnectionStatus.DISABLED
                }
                uiState_.value = LoginCodeUiState.copy(uiState_.value, null, null, null, null, connectionStatus, 15)
                return Unit
            }

            21 -> {
                val value = arg as String
                val viewModel = target as LoginPasswordViewModel
                val uiState_ = viewModel.mutableUiState
                uiState_.value = LoginPasswordUiState.copy(uiState_.value, value, null, 2)
                // updateButtonState is called after the write, so it works from the new password.
                viewModel.updateButtonState()
                return Unit
            }

            22 -> {
                val viewModel = target as AuthViewModel
                val uiState_ = viewModel.uiState
                // Negates isChecked, so two calls restore the original value. The state is read
                // through uiState and written through mutableUiState.
                val copy_2 = AuthUiState.copy(
                    uiState_.value,
                    null,
                    !uiState_.value.isChecked,
                    null,
                    false,
                    13,
                )
                viewModel.mutableUiState.value = copy_2
                return Unit
            }

            23 -> {
                val outerThis = arg as String
                val viewModel = target as TargetGroupViewModel
                val uiState = viewModel.mutableUiState
                // The status is DISABLED while the text equals initialDetail, as when the original
                // value is retyped, and DEFAULT for any other text.
                uiState.value = TargetGroupUiState.copy(
                    uiState.value,
                    null,
                    null,
                    false,
                    outerThis,
                    false,
                    if (outerThis == viewModel.initialDetail) ConnectionStatus.DISABLED else ConnectionStatus.DEFAULT,
                    false,
                    87,
                )
                return Unit
            }

            24 -> {
                val str = arg as String
                val viewModel = target as TicketsListViewModel
                // A search starts only at 3 or more characters and shows loading until it ends. For
                // "ab" only setLoading(false) is called.
                if (str.length > 2) {
                    viewModel.setLoading(true)
                    // isChatLinked picks which search runs. Both searches are launched, so invoke
                    // returns before any results arrive.
                    if (viewModel.isChatLinked) {
                        viewModel.viewModelScope.launch {
                            searchTicketsLinked(viewModel, str)
                        }
                    } else {
                        viewModel.viewModelScope.launch {
                            searchTicketsUnlinked(viewModel, str)
                        }
                    }
                } else {
                    viewModel.setLoading(false)
                }
                return Unit
            }

            25 -> {
                // arg must be a Boolean; it is written into the AddContacts state with a single
                // assignment.
                val z = arg as Boolean
                val outerThis = target as AddContactsViewModel
                val uiState = outerThis.mutableUiState
                val copy_3 = AddContactsUiState.copy(
                    uiState.value,
                    false, false, z, false, null, null, 59,
                )
                uiState.value = copy_3
                return Unit
            }

            26 -> {
                val clipboardEntryNode_ = arg as x3.I_2
                // Only the route of the target's screen is used, and the cast fails unless that
                // screen is a Screen.
                val isSelected = ((target as NavigationCommand).screen as Screen).route
                // The route and x3.b_2.m are handed to b on arg, which must be an x3.I_2.
                clipboardEntryNode_.b(isSelected, x3.b_2.m)
                return Unit
            }

            27 -> {
                val layoutNode_ = arg as u0.h_2
                // A node whose a_5.m is false has its subtree skipped. Otherwise the node in its p
                // field is visited before the traversal continues.
                return if (!layoutNode_.a_5.m) {
                    w0_2.SkipSubtreeAndContinueTraversal
                } else {
                    val lastSubTreeWalkTarget = layoutNode_.p
                    if (lastSubTreeWalkTarget != null) {
                        val childNode = lastSubTreeWalkTarget as u0.h_2
                        val outerThis = target as u0.b_2
                        // A fresh lambda with the same target and id 27 runs the same check on
                        // that node. It is handed to D6.b_2.Q only when that node returns
                        // ContinueTraversal.
                        val prevRootChildWithDelegateAction = ViewModelActionLambda(outerThis, 27)
                        if (prevRootChildWithDelegateAction.invoke(childNode) == w0_2.ContinueTraversal) {
                            D6.b_2.Q(childNode, prevRootChildWithDelegateAction)
                        }
                    }
                    // p and o are cleared on every node that continues, whether or not it had a p
                    // node.
                    layoutNode_.p = null
                    layoutNode_.o = null
                    w0_2.ContinueTraversal
                }
            }

            28 -> {
                val clipPathData_ = arg as P_2
                val isIterible_ = target as ShapeType
                // This when has no else branch, so it compiles only because ShapeType allows just
                // these two subtypes.
                val clipPathDataAdapter_: T_2 = when (isIterible_) {
                    is DefaultShapeType -> {
                        MetricsEventSerializer()
                    }

                    is CornerRadiusShape -> {
                        val cornerSize_ = isIterible_.cornerRadius
                        // The radius scales with a(): an a() of 2 and a cornerRadius of 8 give 16,
                        // which is passed to M.g_2.
                        val radius_ = clipPathData_.a() * cornerSize_
                        M.g_2(radius_)
                    }
                }
                // The adapter is set before d(true) is called.
                clipPathData_.h(clipPathDataAdapter_)
                clipPathData_.d(true)
                return Unit
            }

            else -> {
                // Reached by every switchId other than 0 to 28, negatives included. arg must be a
                // P_2 and target a ShadowGraphicsLayerElement.
                val viewModel = arg as P_2
                val target_ = target as ShadowGraphicsLayerElement
                // An a() of 3 with b of 4 gives 12, which is passed to g. The remaining fields of
                // the target are passed on unchanged.
                val progress_ = viewModel.a() * target_.b
                viewModel.g(progress_)
                viewModel.h(target_.c)
                viewModel.d(target_.d)
                val textureLuma_ = target_.e
                viewModel.c(textureLuma_)
                viewModel.i(target_.f)
                return Unit
            }
        }
    }
}
