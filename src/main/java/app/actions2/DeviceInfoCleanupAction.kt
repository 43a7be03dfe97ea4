/*
 * Implements a Compose `DisposableEffectResult` whose `dispose` runs one teardown step, picked by
 * the integer `kind`, on the untyped `target` and `argument`. Each branch casts both values to the
 * types it expects, so a `kind` paired with the wrong objects fails with a `ClassCastException`
 * only when disposal runs. The steps remove listeners, observers and handlers, cancel view-model
 * jobs and reset state, or write a final value back into a shared ref. The three constructor
 * values are the only state.
 */
package app.actions2

import android.content.Context
import android.view.View
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import app.support.ValueUtils
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import layout.BoxMeasurePolicy
import listeners.ListenerRegistry
import motion.AnimationGroup
import motion.ControllerState
import motion.DeferredSwipe
import motion.Handler2
import motion.SwipeState
import navigator.ScreenNavigator
import navstack.BackStackEntry
import paging.MessagePager
import platform.ConfigurationCallbacks
import platform.ResourceCallbacks
import registry.ItemRegistry
import rent.SearchType
import ru.evdalio.chats.features.chat.viewModel.ChatViewModel
import ru.evdalio.ujin20.feature.myRent.searchRent.viewmodel.SearchRentViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.rate.RateViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoBlockViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoViewModel

// Each kind is a separate dispose action on its own pair of objects
class DeviceInfoCleanupAction(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?
) : DisposableEffectResult {
    /**
     * Any `kind` outside 0 to 17, including negative values, reaches the else branch, which treats
     * `target` as a state holding back-stack entries and marks each one's transition complete on
     * the navigator.
     */
    override fun dispose() {
        when (kind) {
            // Cancels and nulls the update job so no stale job reference remains, then launches
            // `refresh` in `viewModelScope`, which outlives the composition being disposed.
            0 -> {
                (target as SmartHomeDeviceInfoBlockViewModel).stopUpdates()
                (argument as SmartHomeDeviceInfoViewModel).let {
                    it.updateJob?.cancel()
                    it.updateJob = null
                    it.viewModelScope.launch { it.refresh() }
                }
            }

            // Passes the last stored Boolean to the callback; while the state still holds null,
            // nothing is invoked.
            1 -> (target as androidx.compose.runtime.MutableState<Boolean?>).value?.let { value ->
                (argument as (Boolean) -> Unit).invoke(value)
            }

            2 -> (target as AnimationGroup).animations.remove(argument as ControllerState)
            3 -> (target as SwipeState).children.remove(argument as SwipeState)
            // Removes a handler only when the deferred swipe currently has data with a non-null
            // handler; otherwise the swipe state is left unchanged.
            4 -> (target as SwipeState).let { state ->
                (argument as DeferredSwipe).data.value?.handler?.let { handler ->
                    state.handlers.remove(handler)
                }
            }

            5 -> (target as SwipeState).handlers.remove(argument as Handler2)
            // Stores the current index in the ref, or -1 when `current` is null, so code holding
            // the ref can read the final position after disposal.
            6 -> {
                (target as Ref.IntRef).element =
                    (argument as State<ValueUtils>)
                        .value.current?.index ?: -1
            }

            // Reference-counted: with two users, `accessCount` goes 2 to 1 on the first dispose
            // and the listeners stay; the second dispose reaches 0 and clears the insets listener,
            // the insets animation callback and the attach-state listener.
            7 -> (target as BoxMeasurePolicy).let {
                if (--it.accessCount == 0) {
                    val view = argument as View
                    ViewCompat.setOnApplyWindowInsetsListener(view, null)
                    ViewCompat.setWindowInsetsAnimationCallback(view, null)
                    view.removeOnAttachStateChangeListener(it.insetsListener)
                }
            }

            8 -> (target as Lifecycle).removeObserver(argument as LifecycleObserver)
            9 -> (target as ItemRegistry).items.remove(argument)
            // Both callback kinds are unregistered from the application context, not from the
            // context passed in.
            10 -> (target as Context).applicationContext.unregisterComponentCallbacks(argument as ConfigurationCallbacks)
            11 -> (target as Context).applicationContext.unregisterComponentCallbacks(argument as ResourceCallbacks)
            12 -> {
                (target as MutableState<PressInteraction.Press?>).apply {
                    // An unfinished press gets a `Cancel` emitted so the interaction source does
                    // not keep a pending press; with a null source, no cancel is sent, but the
                    // state is still cleared.
                    value?.let { value ->
                        (argument as MutableInteractionSource?)?.tryEmit(PressInteraction.Cancel(value))
                        this.value = null
                    }
                }
            }

            13 -> (target as ListenerRegistry).listeners.remove(argument as (Any?) -> Unit)
            // The callback runs first; `sendRating` is then launched in `viewModelScope`, so it
            // continues after the composable has left.
            14 -> {
                (target as () -> Unit).invoke()
                (argument as RateViewModel).viewModelScope.launch {
                    (argument as RateViewModel).sendRating()
                }
            }
            // Only when the flag is true: both jobs are cancelled before the reset, and `copy`
            // keeps every state field except the four reset here.
            15 -> if ((argument as MutableState<Boolean>).value) {
                (target as SearchRentViewModel).let {
                    it.searchJob?.cancel()
                    it.loadJob?.cancel()

                    it.state.value = it.state.value.copy(
                        type = SearchType.DEFAULT,
                        text = "",
                        district = null,
                        area_min = null
                    )
                }
            }

            16 -> {
                // The snapshot's items must be an `ArrayList` for the cast below to succeed.
                val d = (target as MessagePager).snapshot()
                val list = d.items
                (argument as ChatViewModel).updateItems(list as ArrayList<*>)
            }
            17 -> (target as BackStackEntry).lifecycle.removeObserver(argument as LifecycleObserver)
            else -> (target as State<List<BackStackEntry>>).value.onEach {
                (argument as ScreenNavigator).state.onTransitionComplete(it)
            }
        }
    }
}
