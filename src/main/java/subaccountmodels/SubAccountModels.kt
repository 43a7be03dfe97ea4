package subaccountmodels

import rules.RulesType

/** What the create flow has chosen so far: the access rules and, for restricted access, the sections. */
data class SubAccountDraft(val rules: RulesType?, val sections: List<String>?)

data class SubAccount(
    val id: Long,
    val login: String,
    val surname: String,
    val name: String,
    val patronymic: String,
    val phone: String,
    val active: Boolean,
    val dateFrom: Long?,
    val dateTo: Long?,
    val rules: String,
    val sections: List<String> = emptyList(),
)

/** A request by another user to share the user's property. */
data class SubAccountRequest(val id: Long, val fullName: String, val phone: String, val createdAt: Long, val status: String)

/** One page of the user's sub-accounts. */
data class SubAccountPage(val items: List<SubAccount>, val page: Int, val pageCount: Int) {
    /** The numbers of the pages there are. */
    fun summary(): List<Int> = (1..pageCount).toList()
}

/** A new sub-account as sent to the server; dates in ms, [rules] a [RulesType] name. */
data class CreateSubAccountBody(
    val surname: String,
    val name: String,
    val patronymic: String,
    val phone: String,
    val dateFrom: Long?,
    val dateTo: Long?,
    val rules: String,
    val sections: List<String>,
)
