/*
 * Tests company employee management in ProfileMyCompanyViewModel, with Anna as the company's
 * verified admin. An admin verifies one pending employee and rejects another with a reason. An
 * admin adds an employee through a validated form. An admin revokes one permission from the edit
 * form. Each test seeds the backend store, signs in as Anna, and waits for the asynchronous reload
 * before checking the view state and the stored records.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.myCompany

import auth.AuthFixture
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStore

@RunWith(RobolectricTestRunner::class)
class ProfileMyCompanyViewModelTest {
    private val app = AuthFixture()

    @After
    fun close() = app.close()

    /** Acme with Anna (account "anna") signed up as its verified admin. */
    private fun acmeWithAdminAnna(): BackendStore.Company {
        val store = app.server.store
        store.addAccount("anna", "secret1")
        val company = BackendStore.Company(store.newId(), "Acme", null, "ACME42", 0)
        store.companies += company
        // Opening a session in the company yields Anna's user id, which the admin employee record
        // then links to.
        val anna = store.openSession("anna", company.id.toString()).userId
        store.employees += BackendStore.Employee(store.newId(), company.id, anna, "Anna", "Petrova", "", "", "", null, null, listOf("admin"), emptyList(), "verified", null, true, 0)
        return company
    }

    /**
     * Polls the check every 20 ms and fails the test after 5 seconds.
     */
    private suspend fun until(check: () -> Boolean) = withTimeout(5000) { while (!check()) delay(20) }

    @Test
    fun anAdminVerifiesOneEmployeeAndRejectsAnotherWithAReason() = runBlocking {
        val store = app.server.store
        val company = acmeWithAdminAnna()
        // employee creates a record with the tickets permission and the given status. It adds the
        // record to the store and also returns it.
        fun employee(userId: Long?, first: String, last: String, roles: List<String>, status: String) = BackendStore.Employee(
            store.newId(), company.id, userId, first, last, "", "", "79120000000", null, null, roles, listOf("tickets"), status, null, true, 0,
        ).also { store.employees += it }
        val ivan = employee(null, "Ivan", "Sidorov", emptyList(), "pending")
        val oleg = employee(null, "Oleg", "Orlov", emptyList(), "pending")
        app.auth.login("anna", "secret1")

        val vm = ProfileMyCompanyViewModel(app.profile)
        vm.loadCompany()
        // Three employees are expected: Anna, then Ivan and Oleg in the order they were added.
        until { vm.uiState.value.companyInfo.employees.size == 3 }
        assertEquals(true, vm.uiState.value.companyInfo.canManageEmployees)
        val items = vm.uiState.value.company.employees
        // Full names are shown surname first.
        assertEquals("Sidorov Ivan", items[1].fullName)

        // Passing true verifies Ivan directly.
        vm.changeEmployeeStatus(items[1], true)
        until { vm.uiState.value.companyInfo.employees[1].isVerified }
        // Without the flag, the call opens a rejection dialog, which takes a reason before
        // sendRejection.
        vm.changeEmployeeStatus(items[2])
        vm.changeRejectionText(vm.uiState.value.rejectionDialog!!, " No such person ")
        vm.sendRejection()
        until { vm.uiState.value.companyInfo.employees[2].status == "rejected" }
        // The reason is stored with its surrounding spaces trimmed.
        assertEquals(listOf("verified", "rejected", "No such person"), listOf(ivan.status, oleg.status, oleg.comment))
        // Sending the rejection closes the dialog.
        assertEquals(null, vm.uiState.value.rejectionDialog)
    }

    @Test
    fun anAdminAddsAnEmployeeOnceTheFormPassesItsChecks() = runBlocking {
        val store = app.server.store
        val company = acmeWithAdminAnna()
        app.auth.login("anna", "secret1")
        val vm = ProfileMyCompanyViewModel(app.profile)

        vm.onAddEmployeeClick()
        vm.onSurnameChange("Sidorov")
        vm.onNameChange("Ivan")
        vm.onPhoneChange("912 345")
        // This first save fails validation: position is empty and the partial number 912 345 is
        // not accepted.
        vm.onSaveClick(vm.uiState.value.company.employeeForm!!, vm.uiState.value.company)
        val form = vm.uiState.value.company.employeeForm!!
        assertEquals(listOf(true, true, false, false), listOf(form.surname.isValid, form.name.isValid, form.position.isValid, form.phone.isValid))
        // A full number with a plus sign, spaces and dashes passes.
        vm.onPhoneChange("+7 912 345-67-89")
        vm.onPositionChange("Engineer")
        vm.onSaveClick(vm.uiState.value.company.employeeForm!!, vm.uiState.value.company)
        until { vm.uiState.value.companyInfo.employees.size == 2 }
        val added = store.employees.last()
        // The new employee is stored with status invited.
        assertEquals(listOf("Ivan", "Sidorov", "Engineer", "invited"), listOf(added.firstName, added.lastName, added.position, added.status))
        // The form closes after a successful save.
        assertEquals(null, vm.uiState.value.companyInfo.employeeForm)
    }

    @Test
    fun anAdminTakesBackAnEmployeesPermissionFromTheEditForm() = runBlocking {
        val store = app.server.store
        val company = acmeWithAdminAnna()
        // Ivan starts with both the tickets and passes permissions.
        val ivan = BackendStore.Employee(store.newId(), company.id, null, "Ivan", "Sidorov", "", "", "79120000000", null, null, emptyList(), listOf("tickets", "passes"), "verified", null, true, 0)
        store.employees += ivan
        app.auth.login("anna", "secret1")
        val vm = ProfileMyCompanyViewModel(app.profile)
        vm.loadCompany()
        until { vm.uiState.value.companyInfo.employees.size == 2 }

        val company1 = vm.uiState.value.company
        // Clicking the checked tickets relation on row 1, Ivan, revokes that permission.
        vm.onRelationClick(company1, 1, company1.employees[1].relations!!.first { it.title == "tickets" })
        until { ivan.permissions == listOf("passes") }
        // The row now shows tickets unchecked and passes still checked.
        assertEquals(listOf(false, true), vm.uiState.value.company.employees[1].relations!!.map { it.checked })
    }
}
