/*
 * Packs many unrelated no-argument actions into one function type. The kind, fixed at
 * construction, picks a branch, and target is cast to the type that branch needs, so a mismatched
 * pair throws ClassCastException. Some branches return a value, such as a system service, a
 * database, a map, a message string or a URL. Others run a side effect and return Unit, and some
 * of these only start coroutine work in a view model scope and return before it finishes. Any kind
 * without its own branch, negative ones included, runs target as a PendingAction.
 */
package app.ui.compose

import actions.ToggleActions
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.viewModelScope
import app.network2.BleDeviceGateway
import callbacks.CallbackHolder
import cleanup.DisposableOwner
import compat.PackageFlags
import device.PowerServiceProvider
import disposal.DisposableHolder
import events.MetricsEvent
import java.net.URI
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import metrics.AppVersion
import metrics.MetricsDatabase
import metrics.MetricsStorage
import metrics.PersistentMetricsEventDto
import navigation.ActivityCallback
import okhttp3.WebSocket
import remote.RemoteServiceHolder
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentCreateCommentViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentBmsQRCodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentFillUserdataViewModel
import service.ServiceState
import socket.SocketConnection
import subscription.Subscription
import tasks.PendingAction
import toggle.ToggleState
import toggle.ToggleTarget

class SwitchLambda(
    val target: Any,
    val kind: Int,
) : () -> Any? {

    /**
     * The error argument is dropped; only target and kind are kept.
     */
    constructor(target: Any, error: Throwable, kind: Int) : this(target, kind)

    override fun invoke(): Any? = when (kind) {
        0 -> ViewListener.delegateOf(target as ViewListener).dispatch(ViewListenerLambda.INSTANCE)
        1 -> (target as StateCollector).entries.value as Map<*, *>
        // Kinds 2, 22 and 26 look services up by their string names; kind 22 yields null when the
        // service or its adapter is absent.
        2 -> (target as PowerServiceProvider).context.getSystemService("power") as PowerManager
        3 -> {
            ((target as DisposableHolder).disposable as Subscription).dispose()
            Unit
        }
        4 -> {
            ((target as DisposableOwner).holder.disposable as Subscription).dispose()
            Unit
        }
        5 -> (target as SocketConnection).let { holder ->
            runCatching { (holder.webSocket as WebSocket?)?.close(code = 1000, reason = null) }
            runCatching { (holder.webSocket as WebSocket?)?.cancel() }
            holder.webSocket = null
        }
        // launch returns at once; the join runs later in viewModelScope and is cancelled with that
        // scope, and kinds 7 and 28 work the same way.
        6 -> (target as ProfileJoinApartmentBmsQRCodeViewModel).let { viewModel ->
            viewModel.viewModelScope.launch { viewModel.joinApartment() }
            Unit
        }
        7 -> (target as ProfileJoinApartmentFillUserdataViewModel).let { viewModel ->
            viewModel.viewModelScope.launch { viewModel.submitUserdata() }
            Unit
        }
        8 -> androidx.lifecycle.U_2.j(target as androidx.lifecycle.h0_2)
        9 -> (target as androidx.room.J_2).createNewStatement()
        // Flips the stored flag, so running this branch twice restores the first value.
        10 -> (target as ToggleState).let { state ->
            state.isOn.value = !state.isOn.value
        }
        11 -> {
            ToggleActions.toggle(target as ToggleTarget)
            Unit
        }
        12 -> (target as CallbackHolder).let { holder ->
            holder.listener.action.invoke()
            Unit
        }
        13 -> (target as c0.A_2).let { node ->
            @Suppress("UNCHECKED_CAST")
            node.B0().launch(block = c0.t_2(node, null) as suspend CoroutineScope.() -> Unit)
            Unit
        }
        14 -> (target as c0.g1_2).k
        // Write-ahead logging is enabled on the writable database before it is returned.
        15 -> (target as MetricsDatabase).openHelper.writableDatabase.also { db ->
            db.enableWriteAheadLogging()
        }
        16 -> "Create row in storage MetricsEventUuid(value=${(target as PersistentMetricsEventDto).uuid})"
        17 -> "Insert new event with name: ${(target as MetricsEvent).name}"
        18 -> (target as MetricsStorage).let { storage ->
            runCatching {
                val packageManager = (storage.context as Context).packageManager
                val packageName = (storage.context as Context).packageName
                // On TIRAMISU and later the flags come from PackageFlags.none(); earlier releases
                // pass 0.
                val packageInfo = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> packageManager
                        .getPackageInfo(packageName, PackageFlags.none())

                    else -> packageManager.getPackageInfo(packageName, 0)
                }
                // A null versionName throws inside runCatching, so the branch yields null, as it
                // does for any lookup failure. A found name is unwrapped and wrapped again in
                // AppVersion.
                AppVersion(requireNotNull(packageInfo.versionName))
            }.getOrNull()?.value?.let { versionName ->
                AppVersion(versionName)
            }
        }
        19 -> {
            ((target as ServiceState).storage as MetricsStorage).flush()
            Unit
        }
        // Resolving an absolute path replaces any path already on the base URI.
        20 -> URI("https://stats.rustore.ru").resolve("/v1/send_custom_event_batch").toURL()
        21 -> "Http request was failed with: ${target as Throwable}"
        22 -> (target as BleDeviceGateway).context.let { app ->
            (app.getSystemService("bluetooth") as? BluetoothManager)?.adapter
        }
        23 -> (target as ActivityCallback).let { activityCallback ->
            activityCallback.onComplete.invoke()
            Unit
        }
        24 -> (target as f0.l0_2).let { pending ->
            // Groups the entries by key; repeated keys collect their entries into a list.
            val map = A.G_2(pending.a.size)
            val keyInfos = pending.a
            for (index in 0 until keyInfos.size) {
                val keyInfo = keyInfos[index] as f0.Q_2
                var value: Any? = keyInfo
                val key: Any = if (keyInfo.b != null) f0.P_2(keyInfo.a, keyInfo.b) else keyInfo.a
                // A negative slot means the key is absent, and its bitwise inverse is the
                // insertion index: slot -3 gives index 2.
                val slot = map.e(key)
                val isNew = slot < 0
                val existing = if (isNew) null else map.c[slot]
                // Entries x, y and z, where x and z share a key, end with that key holding the
                // list [x, z] and y's key holding y alone. Later matches append to that same list.
                if (existing != null) {
                    value = if (existing is MutableList<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val list = existing as MutableList<Any?>
                        list.add(value)
                        list
                    } else {
                        mutableListOf(existing, value)
                    }
                }
                if (isNew) {
                    val insertAt = slot.inv()
                    map.b[insertAt] = key
                    map.c[insertAt] = value
                } else {
                    map.c[slot] = value
                }
            }
            f0.Z(map)
        }
        25 -> (target as f0.y0_2).let { recomposer ->
            val continuation = synchronized(recomposer.b) {
                recomposer.t().also {
                    val state = recomposer.r.value as f0.s0_2
                    if (state <= f0.s0_2.ShuttingDown) {
                        throw CancellationException(
                            "Recomposer shutdown; frame clock awaiter will never resume",
                            recomposer.d,
                        )
                    }
                }
            }
            // The continuation is resumed only after the lock is released; a null result resumes
            // nothing.
            continuation?.resumeWith(Result.success(Unit))
            Unit
        }
        26 -> ((target as RemoteServiceHolder).view as View).let { container ->
            container.context.getSystemService("input_method") as InputMethodManager
        }
        // The second argument, false, makes this BaseInputConnection a non-full editor.
        27 -> BaseInputConnection((target as ui.input.commands.E_2).a, false)
        28 -> (target as AppointmentCreateCommentViewModel).let { viewModel ->
            viewModel.viewModelScope.launch { viewModel.sendComment() }
            Unit
        }
        else -> {
            (target as PendingAction).execute()
            Unit
        }
    }
}
