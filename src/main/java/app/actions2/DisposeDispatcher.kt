/*
 * Implements Disposable's dispose by running one cleanup on an untyped target, chosen by an
 * integer code. Each branch casts target to the type it expects, so a code paired with a target of
 * another type throws ClassCastException. The branches fall into a few groups: resetting one field
 * of a view model's state flow, cancelling jobs or clearing held references, releasing players,
 * views, scanners and launchers, and launching a fresh job in a view model's scope. Codes 0, 24
 * and 25 do nothing, and any code below 0 or above 28 takes the final branch.
 */
package app.actions2

import android.os.RemoteException
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import app.actions2.binder.BinderProxy
import app.actions2.callbacks.DeferredCallbackHolder
import app.actions2.chatslist.ChatsListState
import app.actions2.container.CustomViewContainer
import smarthome.deviceinfo.work.ComponentDefaults
import app.actions2.devicestate.SignalDeviceState
import app.actions2.disposables.Disposable
import app.lambdas2.CallbackHolder
import app.actions2.guestpasses.GuestPassesCreateJob
import app.actions2.handles.ScopedHandle
import app.actions2.launchers.ContractLauncher
import app.actions2.launchers.LauncherOwner
import app.actions2.launchers.ResultLauncher
import app.lambdas.ListenerHolder
import app.lambdas.RecyclerPool
import app.lambdas.ViewBinderHolder
import app.actions2.market.MarketCompanyLoadJob
import app.actions2.marketempty.MarketEmptyState
import app.actions2.mypasses.MyPassesLoadJob
import app.actions2.privacy.PrivacyLoadJob
import app.actions2.remoteview.RemoteViewService
import app.actions2.scanner.CodeScanner
import app.actions2.scanner.WrappedException
import app.actions2.scenarios.SmartHomeScenarioCreateJob
import app.actions2.scenarios.SmartHomeScenarioNameJob
import app.actions2.scenarios.SmartHomeScenarioSaveJob
import status.ConnectionStatus
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.evdalio.chats.features.chatsList.viewModel.ChatsListViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCompanyViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketEmptyViewModel
import ru.evdalio.ujin20.feature.myPass.list.viewModel.MyPassesListViewModel
import ru.evdalio.ujin20.feature.myRent.myRentBookingDetailed.viewmodel.MyRentBookingDetailedViewModel
import ru.evdalio.ujin20.feature.newReceipts.accruals.paymentResult.viewmodel.PaymentResultViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.ProfileDataViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.privacy.PrivacyViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceSignalFrameViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenarioCreateViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenarioSettingsNameViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenarioSettingsViewModel
import ru.evdalio.ujin20.push.ui.VideoCallActivity

/**
 * Dispose callbacks of several screens; [kind] selects the cleanup applied to [target].
 */
class DisposeDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Disposable {

    override fun dispose() {
        when (this.kind) {
            0 -> {
                // nothing to release
            }
            1 -> {
                // Reads the current value, copies it with searchQuery set to an empty string and
                // assigns the copy back, so only the query field changes.
                val mutableStateFlow = (this.target as ChatsListViewModel).state
                mutableStateFlow.value = mutableStateFlow.value.copy(searchQuery = "")
            }
            2 -> {
                // Uses the same read, copy and assign pattern as code 1, resetting defaults to
                // ComponentDefaults.EMPTY.
                val stateFlow = (this.target as SmartHomeDeviceSignalFrameViewModel).state
                stateFlow.value = stateFlow.value.copy(defaults = ComponentDefaults.EMPTY)
            }
            3 -> {
                val deferredCallbackHolder = this.target as DeferredCallbackHolder
                // pendingCallback may return null, and then nothing runs.
                val function0 = deferredCallbackHolder.pendingCallback()
                function0?.invoke()
            }
            4 -> {
                // the scanner is a lateinit local captured by reference
                val element = (this.target as Ref.ObjectRef<*>).element
                val codeScanner: CodeScanner?
                if (element == null) {
                    // This call throws UninitializedPropertyAccessException naming codeScanner, so
                    // the null assignment after it is never reached and release runs only on an
                    // assigned scanner.
                    Intrinsics.throwUninitializedPropertyAccessException("codeScanner")
                    codeScanner = null
                } else {
                    codeScanner = element as CodeScanner
                }
                codeScanner!!.release()
            }
            5 -> {
                val smartHomeScenarioCreateViewModel = this.target as SmartHomeScenarioCreateViewModel
                // The job runs in viewModelScope, so cancelling that scope also cancels the job;
                // codes 6, 27 and 28 follow the same pattern with their own job types.
                smartHomeScenarioCreateViewModel.viewModelScope.launch(
                    block = SmartHomeScenarioCreateJob(smartHomeScenarioCreateViewModel, null)
                )
            }
            6 -> {
                val smartHomeScenarioSettingsNameViewModel = this.target as SmartHomeScenarioSettingsNameViewModel
                smartHomeScenarioSettingsNameViewModel.viewModelScope.launch(
                    block = SmartHomeScenarioNameJob(smartHomeScenarioSettingsNameViewModel, null)
                )
            }
            7 -> {
                val smartHomeScenarioSettingsViewModel = this.target as SmartHomeScenarioSettingsViewModel
                // reset() finishes before launch is called, so the save job starts with the editor
                // already reset.
                smartHomeScenarioSettingsViewModel.scenarioEditor.reset()
                smartHomeScenarioSettingsViewModel.viewModelScope.launch(
                    block = SmartHomeScenarioSaveJob(smartHomeScenarioSettingsViewModel, null)
                )
            }
            8 -> {
                (this.target as ListenerHolder).listener = null
            }
            9 -> {
                (this.target as ViewBinderHolder).binder = null
            }
            10 -> {
                val recyclerPool = this.target as RecyclerPool
                // The count is read once and releaseOne is called that many times; an empty pool
                // does nothing, and the count is not checked again between releases.
                val n = recyclerPool.count()
                for (i in 0 until n) {
                    recyclerPool.releaseOne()
                }
            }
            11 -> {
                (this.target as CallbackHolder).action.invoke()
            }
            12 -> {
                val player = this.target as ExoPlayer
                // The isReleased check makes a repeated dispose skip both calls; media items are
                // cleared before the player is released.
                if (!player.isReleased) {
                    player.clearMediaItems()
                    player.release()
                }
            }
            13 -> {
                (this.target as WebView).destroy()
            }
            14 -> {
                val paymentResultViewModel = this.target as PaymentResultViewModel
                // Cancels the status job if one exists and then drops the reference, so a null job
                // is skipped and the field is empty afterwards.
                paymentResultViewModel.statusJob?.cancel()
                paymentResultViewModel.statusJob = null
            }
            15 -> {
                (this.target as VideoCallActivity).boundView = null
            }
            16 -> {
                (this.target as ScopedHandle).release()
            }
            17 -> {
                val myPassesListViewModel = this.target as MyPassesListViewModel
                // Passing NonCancellable as the context makes it the new job's parent instead of
                // the scope's job, so cancelling viewModelScope does not cancel this load.
                myPassesListViewModel.viewModelScope.launch(
                    NonCancellable,
                    block = MyPassesLoadJob(myPassesListViewModel, null)
                )
            }
            18 -> {
                val customViewContainer = this.target as CustomViewContainer
                val deferredReleaser = customViewContainer.releaser
                // With a delegate present, release goes through a remote transact; without one,
                // releasePending is used instead.
                val delegateHolder = deferredReleaser.delegate
                if (delegateHolder != null) {
                    try {
                        val service: BinderProxy = delegateHolder.service as RemoteViewService
                        service.transact(service.obtainData(), 5)
                    } catch (remoteException: RemoteException) {
                        // A RemoteException is rethrown as WrappedException, which leaves dispose
                        // before removeAllViews runs.
                        throw WrappedException(remoteException, 8)
                    }
                } else {
                    deferredReleaser.releasePending(1)
                }
                // Reached only when either path completes normally; it clears the container's
                // child views.
                customViewContainer.removeAllViews()
            }
            19 -> {
                val profileDataViewModel = this.target as ProfileDataViewModel
                // cancelChildren cancels the jobs running in the scope but leaves the scope's own
                // job active, so the view model can still launch new work.
                profileDataViewModel.viewModelScope.coroutineContext.cancelChildren()
            }
            20 -> {
                val launcher = (this.target as LauncherOwner).launcher
                if (launcher != null) {
                    launcher.unregister()
                } else {
                    // A null launcher is not skipped: dispose fails with IllegalStateException.
                    throw IllegalStateException("Launcher has not been initialized")
                }
            }
            21 -> {
                (this.target as ResultLauncher).stop()
            }
            22 -> {
                (this.target as ContractLauncher).release()
            }
            23 -> {
                val myRentBookingDetailedViewModel = this.target as MyRentBookingDetailedViewModel
                // Uses the same cancel-then-null pattern as code 14, applied to loadJob.
                myRentBookingDetailedViewModel.loadJob?.cancel()
                myRentBookingDetailedViewModel.loadJob = null
            }
            24 -> {
                // nothing to release
            }
            25 -> {
                // nothing to release
            }
            26 -> {
                val guestPassesCreateViewModel = this.target as GuestPassesCreateViewModel
                // Only the running job is cancelled; pendingJob is not cleared here, and the new
                // create job is launched straight after.
                guestPassesCreateViewModel.pendingJob?.cancel()
                guestPassesCreateViewModel.viewModelScope.launch(
                    block = GuestPassesCreateJob(guestPassesCreateViewModel, null)
                )
            }
            27 -> {
                val marketCompanyViewModel = this.target as MarketCompanyViewModel
                marketCompanyViewModel.viewModelScope.launch(
                    block = MarketCompanyLoadJob(marketCompanyViewModel, null)
                )
            }
            28 -> {
                val privacyViewModel = this.target as PrivacyViewModel
                privacyViewModel.viewModelScope.launch(
                    block = PrivacyLoadJob(privacyViewModel, null)
                )
            }
            else -> {
                // Any unmatched code, including negative values, assumes a MarketEmptyViewModel
                // target and resets status to ConnectionStatus.DEFAULT.
                val mutableStateFlow = (this.target as MarketEmptyViewModel).state
                mutableStateFlow.value = mutableStateFlow.value.copy(status = ConnectionStatus.DEFAULT)
            }
        }
    }
}
