package profilestate

import choose.ChooseItem
import loading.LoadingState
import rules.RulesType
import ru.evdalio.uikit.components.ButtonState
import status.ConnectionStatus
import subaccountmodels.SubAccountRequest
import uitext.UiText

/** The requests to share the user's property; [selected] is the one opened by [selectedId]. */
data class ProfileRequestsShowInfoState(
    val isRefreshing: Boolean,
    val loadingState: LoadingState,
    val status: ConnectionStatus,
    val isEmpty: Boolean,
    val requests: List<SubAccountRequest>,
    val selectedId: Long,
    val loadedAt: Long,
    val selected: SubAccountRequest?,
    val error: UiText?,
)

/** Whether other users may ask to share the user's property. */
data class ProfileRequestsUserSettingsState(val isLoading: Boolean, val enabled: Boolean)

/** The access rules to choose from, and the chosen one's index. */
data class SubAccountsState(
    val isLoading: Boolean,
    val status: ConnectionStatus,
    val items: List<ChooseItem<RulesType>>,
    val selectedIndex: Int,
)

data class ProfileSubAccountsCreateState(
    val status: ConnectionStatus,
    val name: String,
    val surname: String,
    val patronymic: String,
    val phone: String,
    val dateFrom: Long?,
    val dateTo: Long?,
)

/** The edit form of sub-account [id]; [role] and [access] are its rules and, when restricted, its sections. */
data class ProfileSubAccountsEditState(
    val status: ConnectionStatus,
    val id: Long,
    val lastName: String,
    val firstName: String,
    val middleName: String,
    val phone: String,
    val role: RulesType?,
    val access: List<String>?,
    val dateFrom: Long?,
    val dateTo: Long?,
) {
    /** [status] as the save button shows it. */
    val buttonState: ButtonState get() = when (status) {
        ConnectionStatus.LOADING -> ButtonState.LOADING
        ConnectionStatus.SUCCESS -> ButtonState.SUCCESS
        ConnectionStatus.DISABLED -> ButtonState.DISABLED
        else -> ButtonState.DEFAULT
    }
}

data class ProfileSubAccountListItem(val id: Long, val fullName: String, val phone: String, val active: Boolean)

/** The sub-accounts list; [pagingState] holds the numbers of the pages there are. */
data class ProfileSubAccountsListState(
    val items: List<ProfileSubAccountListItem>,
    val pagingState: List<Int>,
    val isLoading: Boolean,
    val hasRequests: Boolean,
    val isRefreshing: Boolean,
)

data class ProfileSubAccountsShowInfoState(
    val fullName: String,
    val isVisible: Boolean,
    val isLoading: Boolean,
    val active: Boolean,
    val canEdit: Boolean,
    val isFullAccess: Boolean,
    val phone: String,
    val sections: List<String>,
    val period: String,
    val error: UiText?,
)
