package ru.evdalio.ujin20.feature.guestPasses.create.viewModel

import app.guestpass.GuestPassRepository
import app.result.LoadingZone
import app.state2.AcUIEnterprise
import kotlinx.coroutines.flow.MutableStateFlow
import nj.GuestPassesChoice
import ru.evdalio.guestPasses.data.entity.response.GuestPassChoicesApi
import ru.evdalio.guestPasses.data.entity.response.GuestPassStrategyTypeApi
import session.UserSession

/**
 * The pass being put together by the create wizard: each choice screen writes its pick here and the
 * create screen reads them all. One per signed-in user (the view-model component keeps it).
 */
class GuestPassesCreateDraft(val repository: GuestPassRepository) {
    val guestType = MutableStateFlow<GuestPassesChoice?>(null)
    val documentType = MutableStateFlow<GuestPassesChoice?>(null)
    val strategy = MutableStateFlow<GuestPassesChoice?>(null)
    val vehicleCategory = MutableStateFlow<GuestPassesChoice?>(null)
    val loadingZone = MutableStateFlow<LoadingZone?>(null)
    val enterprise = MutableStateFlow<AcUIEnterprise?>(null)
    val fromDate = MutableStateFlow<Long?>(null)
    val toDate = MutableStateFlow<Long?>(null)
    private var choices: GuestPassChoicesApi? = null

    val userId: Long get() = (repository.session() as UserSession).userId()

    /** The form's choice lists, fetched once; null when the backend cannot be reached or refuses. */
    suspend fun choices(): GuestPassChoicesApi? =
        choices ?: runCatching { repository.api().fetchGuestPassChoices("northmiza", userId).data }.getOrNull().also { choices = it }

    /** Forgets every pick (a new pass starts from an empty form). */
    fun clear() {
        listOf(guestType, documentType, strategy, vehicleCategory).forEach { it.value = null }
        loadingZone.value = null; enterprise.value = null; fromDate.value = null; toDate.value = null
    }
}

internal fun List<GuestPassStrategyTypeApi>?.toChoices(): List<GuestPassesChoice> =
    orEmpty().mapNotNull { r -> r.id?.let { GuestPassesChoice(it, r.title ?: r.slug.orEmpty()) } }
