/*
 * Keeps the user's pick of paid services between loading them and subscribing. load fills the
 * service list and the picked ids, each toggle changes the ids, and publish turns both into the
 * confirm state with its sums and button. The picked ids live only here and in the
 * SharedPreferences draft: saveDraft writes it and a successful subscribe removes it. publish
 * filters services by the ids, so before load succeeds it gives an empty list and zero sums.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.subscriptions

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import closeevents.CloseScreen
import eventflow.ActionFlowHolder
import events.EventSource
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.uikit.components.ButtonState
import subscriptions.PaidSubscription
import subscriptions.SubscriptionsInteractor

/**
 * The confirm screen: the chosen services, what is paid now (the newly added ones for the rest of
 * this month) and what a full month costs.
 */
data class SubscriptionsConfirmState(
    val subscriptions: List<PaidSubscription> = emptyList(),
    val currentPaySum: String = formatSum(0.0),
    val fullMonthPaySum: String = formatSum(0.0),
    val currency: String = "₽",
    val buttonState: ButtonState = ButtonState.DISABLED,
)

/**
 * Always two decimals with a dot, whatever the device locale: 12.5 becomes "12.50".
 */
internal fun formatSum(sum: Double) = String.format(Locale.ROOT, "%.2f", sum)

/**
 * Edits the set of subscribed services: the choice is kept as a draft in [drafts] until it is
 * confirmed, and confirming subscribes to exactly the chosen services, then closes (CloseScreen).
 */
class MySubscriptionsEditViewModel(
    private val interactor: SubscriptionsInteractor,
    private val drafts: SharedPreferences,
) : ViewModel(), EventSource {
    private val eventBus = ActionFlowHolder(14)
    override val events get() = eventBus.events

    private val mutableState = MutableStateFlow(SubscriptionsConfirmState())
    val state: StateFlow<SubscriptionsConfirmState> = mutableState

    private var services: List<PaidSubscription> = emptyList()
    /**
     * Ids the user picked. publish shows only those found in services, but onConfirmClick sends
     * all of them.
     */
    private var chosen: Set<Long> = emptySet()

    /** Loads the services; the choice starts from the saved draft, else from the current subscriptions. */
    fun load() {
        viewModelScope.launch {
            when (val result = interactor.subscriptions()) {
                is NetworkApiResult.Success -> {
                    services = result.data
                    // A saved draft wins even when it is empty: "" splits to one blank item, which
                    // toLongOrNull drops, giving an empty set rather than the active services.
                    // Only a missing key falls back to the active ones.
                    chosen = drafts.getString(DRAFT_KEY, null)?.split(',')?.mapNotNull { it.toLongOrNull() }?.toSet()
                        ?: services.filter { it.active }.map { it.id }.toSet()
                    publish()
                }
                is NetworkApiResult.Failure -> eventBus.postMessage(result.serverErrorMessage)
                is NetworkApiResult.ExceptionError -> eventBus.postError(result.exception)
            }
        }
    }

    fun onSubscriptionToggle(id: Long) {
        // A second toggle of the same id undoes the first, and publish recomputes the sums and the
        // button.
        chosen = if (id in chosen) chosen - id else chosen + id
        publish()
    }

    /** Keeps the current choice for the next visit. */
    fun saveDraft() {
        // The ids are stored comma-joined, the form load splits them back from, and apply writes
        // them without waiting.
        drafts.edit().putString(DRAFT_KEY, chosen.joinToString(",")).apply()
    }

    fun onConfirmClick() {
        // The button shows loading before the request. Every branch below calls publish, which
        // sets it back to DEFAULT or DISABLED.
        mutableState.value = mutableState.value.copy(buttonState = ButtonState.LOADING)
        viewModelScope.launch {
            when (val result = interactor.subscribe(chosen.toList())) {
                is NetworkApiResult.Success -> {
                    // The list the server returns replaces the old one, so the active flags are
                    // the server's after the change. The draft is then dropped, and the next visit
                    // starts from those flags.
                    services = result.data
                    drafts.edit().remove(DRAFT_KEY).apply()
                    publish()
                    eventBus.send(CloseScreen)
                }
                is NetworkApiResult.Failure -> publish().also { eventBus.postMessage(result.serverErrorMessage) }
                is NetworkApiResult.ExceptionError -> publish().also { eventBus.postError(result.exception) }
            }
        }
    }

    private fun publish() {
        val picked = services.filter { it.id in chosen }
        val today = LocalDate.now()
        // The share of the month left, today included: on the 21st of a 30-day month, (30 − 21 +
        // 1) / 30 = 10/30.
        val share = (today.lengthOfMonth() - today.dayOfMonth + 1).toDouble() / today.lengthOfMonth()
        // Only services not yet active are paid now, for that share, rounded to two decimals: 250
        // × 10/30 × 100 = 8333.33, which rounds to 8333 and gives 83.33.
        val now = Math.round(picked.filter { !it.active }.sumOf { it.price } * share * 100) / 100.0
        // The button stays disabled while the pick equals the currently active set, because
        // confirming would then change nothing.
        mutableState.value = SubscriptionsConfirmState(
            subscriptions = picked,
            currentPaySum = formatSum(now),
            fullMonthPaySum = formatSum(picked.sumOf { it.price }),
            buttonState = if (picked.map { it.id }.toSet() == services.filter { it.active }.map { it.id }.toSet()) ButtonState.DISABLED else ButtonState.DEFAULT,
        )
    }

    override fun clearEvents() = eventBus.clearEvents()

    companion object {
        // Key of the draft in drafts. load reads it, saveDraft writes it, and a successful
        // onConfirmClick removes it.
        const val DRAFT_KEY = "subscriptions_draft"
    }
}
