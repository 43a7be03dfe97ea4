/*
 * Drives an IR remote's view models against a local backend stub: listing the remote's keys,
 * pressing one, opening the remote's config over the info screen, and refusing another user's
 * device. The steps run in order in one test because they share the same session and the same
 * stored remote.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo

import androidx.lifecycle.viewModelScope
import api.requests.ApiSettings
import auth.awaitMain
import devicejobs.UniremoteSignalJob
import devicestate.DeviceUniremoteLoaded
import devicestate.DeviceUniremoteLoading
import interactors.SmartHomeInteractor
import kotlinx.coroutines.launch
import app.smarthome.flow.DeviceSessionRepository
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.AdditionalAction
import navigation.NavigationEvent
import smarthome.deviceinfo.work.UniremoteConfigLambda
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.UserSession
import stubs.backend.BackendServer
import stubs.backend.SmartHomeStore

@RunWith(RobolectricTestRunner::class)
class SmartHomeIrRemoteTest {
    /**
     * Field initialisers run again for each test method, so every test gets a fresh stub and base
     * URL. The also block has to run before any interactor is built, so requests reach this stub.
     */
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = server.stop()

    @Test
    fun listsTheRemotesKeysAndPressesOne() {
        val s = server.openSession("resident")
        val remote = server.store.smartHome.addDevice(s.userId, "IR1", "pk-ir", "TV remote")
        // Two keys carry 7 and one carries 8. Loading with 7 below is expected to keep only Power
        // and Mute, in the order they were added.
        remote.keys += listOf(SmartHomeStore.Key("k1", 7, "Power", "0x20DF10EF"), SmartHomeStore.Key("k2", 7, "Mute", "0x20DF906F"), SmartHomeStore.Key("k3", 8, "Fan", "0x1"))
        val interactor = SmartHomeInteractor(UserSession(s.token, s.sessionId, s.userId, s.companyId))

        val keys = SmartHomeSignalKeyListEditViewModel(interactor)
        keys.loadDeviceKeys(7, "IR1")
        // Loading is asynchronous, so the test waits for keys to appear before asserting on order,
        // the filter and the loading flag.
        awaitMain { keys.state.value.keys.isNotEmpty() }
        assertEquals(listOf("Power", "Mute"), keys.state.value.keys.map { it.name })
        assertEquals(false, keys.state.value.isLoading)

        // The remote's screen presses the key as the app's dispatch does: Loading, then the job.
        val vm = SmartHomeDeviceUniremoteViewModel(interactor)
        // Loading is set by hand because the wait below watches for the change from it to Loaded.
        vm.state.value = vm.state.value.copy(deviceUniremoteScreenState = DeviceUniremoteLoading)
        // The job is invoked with the launched coroutine as its scope. The test expects the stub
        // to record the stored code of the Mute key for IR1 as lastIrCode.
        vm.viewModelScope.launch { UniremoteSignalJob(vm, "Mute", "IR1", null)(this) }
        awaitMain { vm.state.value.deviceUniremoteScreenState is DeviceUniremoteLoaded }
        assertEquals("0x20DF906F", remote.lastIrCode)

        // The remote's config opens over the info screen with its two codes, in order.
        val info = SmartHomeDeviceInfoViewModel(interactor)
        val block = SmartHomeDeviceInfoBlockViewModel(DeviceSessionRepository(UserSession(s.token, s.sessionId, s.userId, s.companyId)), "IR1")
        block.attach("IR1", info)
        val opened = runBlocking {
            // UNDISPATCHED starts collecting at once, so the subscriber is in place before the
            // lambda emits. With a default start inside runBlocking, the event could be emitted
            // before collection begins.
            val next = async(start = CoroutineStart.UNDISPATCHED) { info.navigationEvents.first() }
            UniremoteConfigLambda("0x1", "0x2", block)()
            next.await()
        }
        assertEquals(NavigationEvent.Open("smartHomeDeviceSignalUniremoteConfig", null, listOf("0x1", "0x2"), AdditionalAction.None, false), opened)

        // Another user's remote: no keys, an error instead.
        val other = SmartHomeSignalKeyListEditViewModel(SmartHomeInteractor(server.openSession("neighbour").let { UserSession(it.token, it.sessionId, it.userId, it.companyId) }))
        other.loadDeviceKeys(7, "IR1")
        awaitMain { other.state.value.isError }
        assertEquals(true, other.state.value.isError)
    }
}
