package interactors

import api.requests.ApiClient
import api.requests.ApiService
import api.requests.ServiceHolderC
import api.requests.SubAccountsApi
import api.requests.UpdateUserSettingsCall
import api.requests.callApi
import auth.SessionStorage
import profilestate.ProfileSubAccountsCreateState
import profilestate.ProfileSubAccountsEditState
import rules.RulesType
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.profile.data.entity.response.subaccounts.ProfileUserSettingsApi
import subaccountmodels.CreateSubAccountBody
import subaccountmodels.SubAccountDraft

/** The user's sub-accounts; [draft] carries the create flow's choices between its screens. */
class SubAccountsInteractor(val sessions: SessionStorage) {
    var draft = SubAccountDraft(null, null)

    private val api = ApiClient.create(SubAccountsApi::class.java) { sessions.session() }
    private val service = ApiClient.create(ApiService::class.java) { sessions.session() }

    private fun session() = sessions.session() ?: throw IllegalStateException("not signed in")

    suspend fun loadSubAccounts(page: Int = 1) = callApi { api.loadSubAccounts(page) }

    suspend fun loadRequests() = callApi { api.loadRequests() }

    /** Creates the sub-account from the form and the draft's rules (full access when none was chosen). */
    suspend fun create(form: ProfileSubAccountsCreateState) = callApi {
        api.createSubAccount(
            CreateSubAccountBody(
                form.surname.trim(), form.name.trim(), form.patronymic.trim(), form.phone, form.dateFrom, form.dateTo,
                (draft.rules ?: RulesType.Full).name, draft.sections.orEmpty(),
            )
        )
    }

    suspend fun loadSubAccount(id: Long) = callApi { api.loadSubAccount(id) }

    /** Saves the edited sub-account with the draft's rules (the ones it had when none was chosen). */
    suspend fun update(form: ProfileSubAccountsEditState) = callApi {
        api.updateSubAccount(
            form.id,
            CreateSubAccountBody(
                form.lastName.trim(), form.firstName.trim(), form.middleName.trim(), form.phone, form.dateFrom, form.dateTo,
                (draft.rules ?: form.role ?: RulesType.Full).name, draft.sections ?: form.access.orEmpty(),
            ),
        )
    }

    /** Whether others may send requests to share the user's property (off unless set). */
    suspend fun requestsEnabled(): NetworkApiResult<Boolean> =
        when (val r = callApi { service.fetchSettings("northmiza") }) {
            is NetworkApiResult.Success -> NetworkApiResult.Success(r.data[REQUESTS_SETTING] ?: false)
            is NetworkApiResult.Failure -> r
            is NetworkApiResult.ExceptionError -> r
        }

    suspend fun setRequestsEnabled(enabled: Boolean) = callApi {
        UpdateUserSettingsCall(ServiceHolderC(session()), ProfileUserSettingsApi(session().userId(), mapOf(REQUESTS_SETTING to enabled)))()
    }

    companion object {
        const val REQUESTS_SETTING = "subAccountRequests"
    }
}
