/*
 * Drives the sub-account screens end to end against the fixture's server store. One
 * SubAccountsInteractor is shared by the choose, create, list and edit view models. That shared
 * interactor carries the draft, so a rule picked through chooseSubAccount reaches whichever create
 * or edit call comes after it. Each asynchronous step is awaited with the local until helper
 * before its state is asserted. Requests and sub-accounts are then read back from the server's
 * SubAccountRoutes data.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.subaccounts

import app.subaccounts.chooseSubAccount
import auth.AuthFixture
import interactors.SubAccountsInteractor
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rules.RulesType
import ru.evdalio.uikit.components.ButtonState
import status.ConnectionStatus
import stubs.backend.SubAccountRoutes

@RunWith(RobolectricTestRunner::class)
class ProfileSubAccountsTest {
    private val app = AuthFixture()

    @After
    fun close() = app.close()

    /**
     * Polls the check every 20 ms and fails through withTimeout after 5 seconds, so a state that
     * never arrives fails the test instead of hanging it.
     */
    private suspend fun until(check: () -> Boolean) = withTimeout(5000) { while (!check()) delay(20) }

    @Test
    fun createsASubAccountWithRestrictedRulesAndListsIt() = runBlocking {
        app.server.store.addAccount("anna", "secret1")
        app.auth.login("anna", "secret1")
        val interactor = SubAccountsInteractor(app.sessions)
        chooseSubAccount(1, ProfileSubAccountsChooseValueViewModel(app.profile, interactor))

        val create = ProfileSubAccountsCreateViewModel(interactor)
        // Building the create view model leaves the draft with no rules even after the pick above,
        // so the pick is repeated on the next line.
        assertEquals(null, interactor.draft.rules)
        chooseSubAccount(1, ProfileSubAccountsChooseValueViewModel(app.profile, interactor))
        // A patronymic made only of spaces counts as missing, so this otherwise full form stays
        // DISABLED until the patronymic is filled.
        create.mutableState.value = create.mutableState.value.copy(name = "Ivan", surname = "Petrov", patronymic = "  ", phone = "8 912 345-67-89", dateFrom = 1L, dateTo = 2L)
        ProfileSubAccountsCreateViewModel.updateButtonState(create)
        assertEquals(ConnectionStatus.DISABLED, create.mutableState.value.status)
        create.mutableState.value = create.mutableState.value.copy(patronymic = "Ilyich")
        ProfileSubAccountsCreateViewModel.updateButtonState(create)
        assertEquals(ConnectionStatus.DEFAULT, create.mutableState.value.status)
        create.create()
        until { create.mutableState.value.status == ConnectionStatus.SUCCESS }

        val owner = app.server.store.users.first { it.login == "anna" }
        // Seeds a pending request directly in the server data, so the list below reports
        // hasRequests as true.
        SubAccountRoutes.data(app.server.store).addRequest(owner.id, "Olga Sidorova", "79000000000")
        val list = ProfileSubAccountsListViewModel(interactor)
        list.load()
        until { list.mutableState.value.items.isNotEmpty() }
        val item = list.mutableState.value.items.single()
        // The list joins surname, first name and patronymic. It turns "8 912 345-67-89" into "+7
        // (912) 345-67-89", and a newly created sub-account is not active.
        assertEquals(listOf("Petrov Ivan Ilyich", "+7 (912) 345-67-89", "false"), listOf(item.fullName, item.phone, item.active.toString()))
        assertEquals(true, list.mutableState.value.hasRequests)
        // The server stores the sub-account as "Restricted", matching the pick made with 1 before
        // create().
        assertEquals("Restricted", SubAccountRoutes.data(app.server.store).subAccounts.single().rules)

        val edit = ProfileSubAccountsEditViewModel(interactor)
        edit.load(item.id)
        until { edit.mutableState.value.id == item.id }
        assertEquals(RulesType.Restricted, edit.mutableState.value.role)
        // Picking 0 in the shared draft before save() turns the stored rules from "Restricted"
        // into "Full", as the last assertion checks.
        chooseSubAccount(0, ProfileSubAccountsChooseValueViewModel(app.profile, interactor))
        edit.mutableState.value = edit.mutableState.value.copy(firstName = "Ivan ")
        edit.save()
        until { edit.mutableState.value.buttonState == ButtonState.SUCCESS }
        // The first name was typed as "Ivan " and is stored as "Ivan", so the trailing space is
        // dropped on the way to the server.
        assertEquals(listOf("Full", "Ivan"), SubAccountRoutes.data(app.server.store).subAccounts.single().let { listOf(it.rules, it.name) })
    }
}
