/*
 * Turns ApartmentGroups into grouped list entries for an apartment picker. Each entry is marked as
 * selectable or not from its property type and verification status, and carries an ApartmentKey.
 * After each refresh, if nothing is selected yet, the entry matching the user's stored lc and
 * apartment id becomes the default selection. findApartment does the lookup by scanning the
 * flattened groups. Navigation and one-shot events are forwarded to a ViewModelNavigator and an
 * ActionFlowHolder, as the ActionSink and EventSource contracts require.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.apartments

import navigation.ActionSink
import navigation.AdditionalAction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apartmentgroups.ApartmentGroups
import apartmentgroups.PropertyType
import apartmentmode.ApartmentMode
import apartmentstate.ApartmentKey
import apartmentstate.SelectState
import userdata.UserStateSource
import status.ConnectionStatus
import app.navigation.DeferredCallbackHolder
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pantry.PantryGroup
import pantry.PantryItem
import profile.ProfileInteractor
import user.UserInteractor

public class ProfileSelectApartmentViewModel(
    private val userInteractor: UserInteractor,
    internal val profileInteractor: ProfileInteractor
) : ViewModel(), EventSource, ActionSink {
    public companion object {
        /**
         * This is called with a loaded model. It replaces all groups and ends loading, then it may
         * fill the default selection. hasApartments only affects the action state on that second
         * path.
         */
        public suspend fun refreshApartments(
            model: ProfileSelectApartmentViewModel,
            apartments: ApartmentGroups,
            hasApartments: Boolean
        ) {
            // The companion can reach the private _uiState, which is how it writes state without a
            // public setter.
            val state = model._uiState
            val current: SelectState = state.value
            val groups: MutableList<PantryGroup> = ArrayList()

            for (item in apartments.groups) {
                // The footer title shows only when no property in the group is Commerce. For
                // example, a group with one commercial flat among three gets a footer of "".
                val typeNameString: String =
                    if (!item.properties.any { it.hasType(PropertyType.Commerce) }) {
                        item.footer.title
                    } else {
                        ""
                    }
                val headerName: String = item.header.title

                val collection: MutableList<PantryItem> = ArrayList()
                for (apartment in item.properties) {
                    // This relies on the declaration order of the type enum, so reordering that
                    // enum changes which types are blocked.
                    val ordinal = apartment.type.ordinal
                    // Property types with these ordinals cannot be chosen
                    val isBlockedType = ordinal == 3 || ordinal == 4 || ordinal == 7 || ordinal == 8
                    // Only these two exact status strings count as waiting. Any other value leaves
                    // the item enabled unless its type is blocked.
                    val isWaiting = apartment.status == "waiting_verification_bms" ||
                        apartment.status == "waiting_verification_owner"

                    // A null flatNumber or ls becomes "". Every non-commercial property is flagged
                    // with isError. The ApartmentKey lets findApartment match this entry later.
                    // For example, ordinal 5 with a status of "active" is enabled, while ordinal 3
                    // is disabled whatever its status.
                    collection += PantryItem(
                        itemId = apartment.id.toString(),
                        address = apartment.address,
                        flatNumber = apartment.flatNumber ?: "",
                        ls = apartment.ls ?: "",
                        true,
                        isEnabled = !isBlockedType && !isWaiting,
                        isError = !apartment.hasType(PropertyType.Commerce),
                        metadata = ApartmentKey(
                            aLc = apartment.lc,
                            aptId = apartment.apartmentId,
                            aptType = apartment.type
                        )
                    )
                }
                val itemGroup = PantryGroup(
                    targetTag = "",
                    header = headerName,
                    footer = typeNameString,
                    items = collection
                )
                groups.add(itemGroup)
            }

            // The copy is taken from current, which was read before the loop, and the new groups
            // replace any earlier list.
            state.value = current.copy(isLoading = false, groups = groups)
            // An already selected apartment is kept
            if (state.value.selectedItem.metadata != null) {
                // Returning here also leaves disabledAction untouched, so hasApartments has no
                // effect while a selection exists.
                return
            }
            // The interactor must also implement UserStateSource, otherwise this cast throws
            // ClassCastException.
            val meta = (model.userInteractor as UserStateSource).getUserMeta()
            val latest: SelectState = model._uiState.value
            // Lc goes first and apartmentId second, which matches findApartment comparing aLc and
            // then aptId, whatever its parameter names say.
            val found = model.findApartment(
                meta?.lc ?: "",
                meta?.apartmentId ?: ""
            )
            // With no match the selection is a blank PantryItem. For example, hasApartments set to
            // false gives DISABLED whether or not a match was found.
            model._uiState.value = latest.copy(
                selectedItem = found ?: PantryItem(),
                disabledAction = if (hasApartments)
                    ConnectionStatus.DEFAULT
                else ConnectionStatus.DISABLED
            )
        }
    }

    public val eventDispatcher: ActionFlowHolder = ActionFlowHolder(14)
    public val navigator: ViewModelNavigator = ViewModelNavigator(15)

    /**
     * The initial state has a blank selection with a DEFAULT action, so the action starts out
     * enabled before any load.
     */
    private val _uiState = MutableStateFlow(
        SelectState(
            false,
            groups = emptyList(),
            selectedItem = PantryItem(),
            disabledAction = ConnectionStatus.DEFAULT,
            emptyList(),
            selectionKind = ApartmentMode,
            false,
            false,
            true
        )
    )
    public val uiState: MutableStateFlow<SelectState> = _uiState

    public override fun openScreen(
        screen: String,
        arg: String?,
        payload: Any?,
        additionalAction: AdditionalAction
    ) {
        navigator.navigate(screen, arg, payload, additionalAction)
    }

    public override fun replaceScreen(
        screen: String,
        arg: String?,
        payload: Any?,
        additionalAction: AdditionalAction
    ) {
        navigator.navigateReplace(screen, arg, payload, additionalAction)
    }

    public override fun eventFlow(): MutableSharedFlow<Any> {
        return eventDispatcher.events
    }

    public override fun navigationEvents(): MutableSharedFlow<Any> {
        return navigator.events
    }

    public override fun clearEvents() {
        eventDispatcher.clear()
    }

    public override fun closeScreen() {
        navigator.goBack()
    }

    public override fun openScreenDelayed(
        screen: DeferredCallbackHolder,
        delay: Float?
    ) {
        navigator.onScreenResult(screen, delay)
    }

    /**
     * Both flags are passed unchanged to loadApartmentsTask, which runs in viewModelScope.
     */
    public fun loadApartments(
        isCreateFile: Boolean,
        hasApartments: Boolean
    ) {
        viewModelScope.launch {
            loadApartmentsTask(
                isCreateFile = isCreateFile,
                hasApartments = hasApartments
            )
        }
    }

    /**
     * Groups are flattened in order and the first item whose ApartmentKey matches both values is
     * returned. Items without ApartmentKey metadata are skipped, and the result is null when
     * nothing matches, including when there are no groups.
     */
    public fun findApartment(apartmentId: String, aptId: String): PantryItem? {
        val allItems: MutableList<PantryItem> = mutableListOf()
        for (group in _uiState.value.groups) {
            allItems.addAll(group.items)
        }

        for (item in allItems) {
            val apartmentKey = item.metadata as? ApartmentKey
            if (apartmentKey != null && apartmentKey.aLc == apartmentId && apartmentKey.aptId == aptId) {
                return item
            }
        }

        return null
    }

    /**
     * The selection task is launched in viewModelScope, so it is cancelled if the ViewModel is
     * cleared first.
     */
    public fun submitSelection() {
        viewModelScope.launch {
            submitSelectionTask()
        }
    }
}
