package ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios

import api.requests.ApiSettings
import app.smarthome.flow.SmartHomeDependencies
import auth.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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

    private fun serverOrder() = synchronized(server.store) { home.scenarios.sortedBy { it.order }.map { it.title } }

    @Test
    fun editingDeletesAndReordersOnTheServerAndAFailedSaveIsUndone() {
        val stored = listOf(home.addScenario(s.userId, "Morning"), home.addScenario(s.userId, "Night"), home.addScenario(s.userId, "Away", "WE_GONE"))
        val items = stored.map { ScenarioItem(it.id, "auto", it.title, it.enabled, listOf("#FF8800"), it.mode?.let(SmartHomeType::valueOf), it.order) }
        val vm = SmartHomeScenariosListViewModel(SmartHomeDependencies(UserSession(s.token, s.sessionId, s.userId, s.companyId), 1))
        SmartHomeScenariosListViewModel.onScenariosLoaded(vm, items.reversed(), false)
        assertEquals(listOf("Morning", "Night", "Away"), vm.state.value.items.map { it.title })

        // Drop "Night" and put "Away" first.
        vm.toggleEditing()
        vm.state.value = vm.state.value.copy(items = vm.state.value.items.filter { it.title != "Night" }.reversed())
        vm.toggleEditing()
        awaitMain { serverOrder() == listOf("Away", "Morning") && !vm.state.value.isLoading }
        assertEquals(listOf("Away", "Morning"), serverOrder())

        // The server refuses to delete a scenario it no longer has: the list goes back as it was.
        SmartHomeScenariosListViewModel.onScenariosLoaded(vm, items, false)
        vm.toggleEditing()
        val before = vm.state.value.items
        vm.state.value = vm.state.value.copy(items = before.filter { it.title == "Morning" })
        vm.toggleEditing()
        awaitMain { vm.state.value.items == before }
        assertEquals(listOf("Away", "Morning"), serverOrder())
        assertEquals(before, vm.state.value.items)
    }
}
