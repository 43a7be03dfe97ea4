/*
 * Exercises SmartHomeScenariosListViewModel and the scenario settings view models against the stub
 * backend: editing, paging, enabling, running, renaming and saving. Each test puts its data in the
 * shared store before creating a view model, then waits with awaitMain for the asynchronous
 * result. In the editing test, the list is changed between two toggleEditing calls, and the second
 * call is where deletions and the new order are expected to reach the server.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import api.requests.ApiSettings
import app.smarthome.flow.SmartHomeDependencies
import app.actions2.scenarios.SmartHomeScenarioNameJob
import app.actions2.scenarios.SmartHomeScenarioSaveJob
import scenariojobs.ScenarioLoadJob
import auth.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.main.MainActivity
import scenariomodel.ScenarioItem
import scenariomodel.SmartHomeType
import session.UserSession
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class SmartHomeScenariosListTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }
    private val s = server.openSession("resident")
    private val home = server.store.smartHome

    @After
    fun stop() = server.stop()

    /**
     * Titles of the stored scenarios sorted by their order field, read under the store's lock.
     */
    private fun serverOrder() = synchronized(server.store) { home.scenarios.sortedBy { it.order }.map { it.title } }

    @Test
    fun editingDeletesAndReordersOnTheServerAndAFailedSaveIsUndone() {
        val stored = listOf(home.addScenario(s.userId, "Morning"), home.addScenario(s.userId, "Night"), home.addScenario(s.userId, "Away", "WE_GONE"))
        // Mirrors each stored scenario as a list item. A mode string is turned into SmartHomeType
        // by name, and a null mode stays null.
        val items = stored.map { ScenarioItem(it.id, "auto", it.title, it.enabled, listOf("#FF8800"), it.mode?.let(SmartHomeType::valueOf), it.order) }
        val vm = SmartHomeScenariosListViewModel(SmartHomeDependencies(UserSession(s.token, s.sessionId, s.userId, s.companyId), 1))
        // The items are passed in reversed, yet the state is expected to list Morning, Night,
        // Away, which is the order they were stored in.
        SmartHomeScenariosListViewModel.onScenariosLoaded(vm, items.reversed(), false)
        assertEquals(listOf("Morning", "Night", "Away"), vm.state.value.items.map { it.title })

        // Drop "Night" and put "Away" first.
        vm.toggleEditing()
        // Night is removed and the remaining two are reversed, giving Away, Morning.
        vm.state.value = vm.state.value.copy(items = vm.state.value.items.filter { it.title != "Night" }.reversed())
        vm.toggleEditing()
        awaitMain { serverOrder() == listOf("Away", "Morning") && !vm.state.value.isLoading }
        assertEquals(listOf("Away", "Morning"), serverOrder())

        // The server refuses to delete a scenario it no longer has: the list goes back as it was.
        SmartHomeScenariosListViewModel.onScenariosLoaded(vm, items, false)
        vm.toggleEditing()
        val before = vm.state.value.items
        // Keeping only Morning asks to delete Away and Night, which the server no longer has. The
        // list should then return to before, and the server order should stay Away, Morning.
        vm.state.value = vm.state.value.copy(items = before.filter { it.title == "Morning" })
        vm.toggleEditing()
        awaitMain { vm.state.value.items == before }
        assertEquals(listOf("Away", "Morning"), serverOrder())
        assertEquals(before, vm.state.value.items)
    }

    /**
     * Builds a view model, starts loadScenarios and waits until at least one item has arrived.
     */
    private fun loadedModel(): SmartHomeScenariosListViewModel {
        val vm = SmartHomeScenariosListViewModel(SmartHomeDependencies(UserSession(s.token, s.sessionId, s.userId, s.companyId), 1))
        vm.loadScenarios()
        awaitMain { vm.state.value.items.isNotEmpty() }
        return vm
    }

    @Test
    fun theListLoadsFromTheServerPageByPage() {
        (1..21).forEach { home.addScenario(s.userId, "S$it") }
        // The session is put into the application's sessions flow before the activity is built, so
        // the view model obtained from the activity works for this user.
        ApplicationProvider.getApplicationContext<MainApplication>().singletonComponent.sessions.flow.value =
            UserSession(s.token, s.sessionId, s.userId, s.companyId)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[SmartHomeScenariosListViewModel::class.java]
        vm.loadScenarios()
        awaitMain { vm.state.value.items.isNotEmpty() && !vm.state.value.isRefreshing }
        // With 21 stored scenarios, the first load shows S1 to S20, and loadMore appends S21 as
        // the 21st item.
        assertEquals((1..20).map { "S$it" }, vm.state.value.items.map { it.title })
        vm.loadMore()
        awaitMain { vm.state.value.items.size == 21 }
        assertEquals("S21", vm.state.value.items.last().title)
    }

    @Test
    fun aScenarioIsTurnedOffAndARefusedSwitchGoesBack() {
        val night = home.addScenario(s.userId, "Night")
        val vm = loadedModel()
        vm.setEnabled(night.id, false)
        // Waits until the stub records the change, reading enabled under the store's lock.
        awaitMain { !synchronized(server.store) { night.enabled } }
        assertEquals(false to false, night.enabled to vm.state.value.items.single().enabled)

        // The scenario is gone on the server: the switch goes back and the error shows.
        synchronized(server.store) { home.scenarios.clear() }
        vm.setEnabled(night.id, true)
        awaitMain { vm.state.value.isError }
        assertEquals(false, vm.state.value.items.single().enabled)
    }

    @Test
    fun runningAScenarioCountsOnTheServerAndADisabledOneIsRefused() {
        val morning = home.addScenario(s.userId, "Morning")
        val vm = loadedModel()
        vm.runScenario(morning.id)
        // isExecuting is already true when runScenario returns, before the request finishes.
        assertEquals(true, vm.state.value.items.single().isExecuting)
        awaitMain { !vm.state.value.items.single().isExecuting }
        // runs counts executions on the stub. One run and no error is the expected success.
        assertEquals(1 to false, morning.runs to vm.state.value.isError)

        // Once the scenario is disabled, running it sets the error flag and leaves runs at 1.
        synchronized(server.store) { morning.enabled = false }
        vm.runScenario(morning.id)
        awaitMain { vm.state.value.isError }
        assertEquals(1, morning.runs)
    }

    @Test
    fun leavingTheNameScreenSavesATypedNameButNotABlankOne() {
        val night = home.addScenario(s.userId, "Night")
        val vm = SmartHomeScenarioSettingsNameViewModel(SmartHomeDependencies(UserSession(s.token, s.sessionId, s.userId, s.companyId), 1))
        vm.setScenario(night.id, "Night")
        vm.setTitle("  ")
        // The leave job runs twice. The whitespace title is not saved, and the padded one is saved
        // trimmed, as both the stored title and savedTitle.
        runBlocking { SmartHomeScenarioNameJob(vm, null).invoke(this) }
        vm.setTitle(" Late night ")
        runBlocking { SmartHomeScenarioNameJob(vm, null).invoke(this) }
        assertEquals("Late night" to "Late night", night.title to vm.uiState.value.savedTitle)
    }

    @Test
    fun theSettingsLoadAScenarioAndLeavingSavesItsSwitchAndName() {
        val night = home.addScenario(s.userId, "Night")
        val vm = SmartHomeScenarioSettingsViewModel(SmartHomeDependencies(UserSession(s.token, s.sessionId, s.userId, s.companyId), 1))
        vm.currentScenarioId = night.id
        // The load job runs inside runBlocking, so loadedScenario is set by the time the assertion
        // reads it.
        runBlocking { ScenarioLoadJob(night.id, true, vm, null).invoke(this) }
        assertEquals("Night", vm.loadedScenario?.title)
        vm.setEnabled(false)
        vm.uiState.value = vm.uiState.value!!.copy(title = "Late night")
        // Leaving the screen through the save job is expected to send both the switched-off state
        // and the new title.
        runBlocking { SmartHomeScenarioSaveJob(vm, null).invoke(this) }
        assertEquals(false to "Late night", night.enabled to night.title)
    }
}
