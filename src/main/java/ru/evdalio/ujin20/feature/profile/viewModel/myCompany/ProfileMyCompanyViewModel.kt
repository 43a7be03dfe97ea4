/*
 * Runs the company screens. It loads the employee list, lets an admin verify, reject or remove
 * employees and toggle their permissions, and drives the add and edit form. All of this lives in
 * one MyCompanyUiState flow: the company part changes through info and the form through form. Each
 * network call builds a ProfileRepository from the current session and turns any thrown exception
 * into an ExceptionError. Failures set showError rather than posting events. The index kept in
 * shown links openEmployee to the later removal, so the list must keep its order in between.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.myCompany

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.requests.EmployeeSearchCall
import api.requests.InviteEmployeeCall
import api.requests.ResetEmployeeVerificationCall
import api.requests.UpdateEmployeeCall
import company.CompanyItem
import company.FormField
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import phone.TagUtils
import api.requests.ProfileRepository
import api.requests.VerifyEmployeeCall
import api.requests.SetEmployeePermissionsCall
import ru.evdalio.profile.data.entity.request.EmployeePermissionSetBody
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation.ActionSink
import navigation.AdditionalAction
import profile.ProfileInteractor
import rejection.RejectEmployeeDialog
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.profile.data.entity.response.employees.EmployeeInfoApi

/** The user's company: its employees, and an admin's verify, reject and remove. */
class ProfileMyCompanyViewModel(private val profileInteractor: ProfileInteractor) : ViewModel(), EventSource, ActionSink by ViewModelNavigator(15) {
    val eventDispatcher = ActionFlowHolder(14)
    val uiState = MutableStateFlow(MyCompanyUiState())

    override fun eventFlow(): MutableSharedFlow<Any> = eventDispatcher.events

    override fun clearEvents() = eventDispatcher.clear()

    /** The list's index of the employee whose card is open. */
    private var shown = -1

    /**
     * Throws IllegalStateException when there is no session. Every caller builds the repository
     * inside its try, so that case ends up as an ExceptionError and showError.
     */
    private fun repository() = ProfileRepository(profileInteractor.sessions.session() ?: throw IllegalStateException("not signed in"))

    /**
     * Applies f to the current company part and writes it back, keeping the rest of
     * MyCompanyUiState.
     */
    private fun info(f: (CompanyInfoState) -> CompanyInfoState) {
        uiState.value = uiState.value.copy(companyInfo = f(uiState.value.companyInfo))
    }

    /**
     * Maps an API employee to the screen model. Premises are always empty, and every permission
     * the API lists is marked granted, so ["chat"] becomes [EmployeePermission("chat", true)].
     */
    private fun EmployeeInfoApi.toItem() = EmployeeItem(
        id, lastName, firstName, middleName, birthday, phone, email, position, status, emptyList(),
        permissions.map { EmployeePermission(it, true) }, roles,
    )

    /** Loads the company's employees; the user manages them when they are its admin. */
    fun loadCompany() {
        viewModelScope.launch {
            info { it.copy(isLoading = true) }
            // Exceptions, including a missing session, become an ExceptionError and fall into the
            // else branch.
            val result = try { EmployeeSearchCall(repository(), null, null, null) } catch (e: Exception) { NetworkApiResult.ExceptionError(e) }
            if (result is NetworkApiResult.Success) {
                val me = profileInteractor.sessions.session()?.userId()
                // The user counts as admin only if their own entry in the list carries the "admin"
                // role. That one check turns on both canManageEmployees and canAddEmployee.
                val admin = result.data.any { it.userId == me && "admin" in it.roles }
                info { it.copy(isLoading = false, employees = result.data.map { e -> e.toItem() }, canManageEmployees = admin, canAddEmployee = admin) }
            } else {
                // On failure the previous employees stay and only the error flag is raised.
                info { it.copy(isLoading = false, showError = true) }
            }
        }
    }

    /** Opens the card of the employee at [index] of the list. */
    fun openEmployee(index: Int) {
        // Remembered so that openMyCompany knows whom to remove. The same index is also handed to
        // navigate.
        shown = index
        navigate("myCompanyEmployee", null, index, AdditionalAction.None)
    }

    /** Verifies the employee, or opens the dialog that asks why they are rejected. */
    fun changeEmployeeStatus(employee: EmployeeItem, verify: Boolean = false) {
        // verify defaults to false, so a plain call rejects: it only opens the dialog with an
        // empty reason and sends nothing.
        if (!verify) {
            uiState.value = uiState.value.copy(rejectionDialog = RejectEmployeeDialog(employee.id, ""))
            return
        }
        viewModelScope.launch {
            // The verify flag stays set until send returns, whether the call succeeded or failed,
            // because send catches exceptions.
            uiState.value = uiState.value.copy(isVerifyLoading = true)
            send(employee.id, "verified", "")
            uiState.value = uiState.value.copy(isVerifyLoading = false)
        }
    }

    fun changeRejectionText(dialog: RejectEmployeeDialog, text: String) {
        uiState.value = uiState.value.copy(rejectionDialog = dialog.copy(text = text))
    }

    fun closeRejection() {
        uiState.value = uiState.value.copy(rejectionDialog = null)
    }

    /** Rejects the dialog's employee with the reason typed. */
    fun sendRejection() {
        val dialog = uiState.value.rejectionDialog ?: return
        // The dialog closes and the reject flag rises before the coroutine starts. The reason is
        // therefore read from the captured dialog, not from the state.
        uiState.value = uiState.value.copy(rejectionDialog = null, isRejectLoading = true)
        viewModelScope.launch {
            // The reason is trimmed, so a reason of only spaces goes out as an empty string.
            send(dialog.employeeId, "rejected", dialog.text.trim())
            uiState.value = uiState.value.copy(isRejectLoading = false)
        }
    }

    /** Sets the employee's [status] with [comment]; no status resets their verification at the company. */
    private suspend fun send(employeeId: Long, status: String?, comment: String) {
        // A null status picks the reset call, which removal uses. Any other status goes to the
        // verify call together with the comment.
        val result = try {
            if (status == null) ResetEmployeeVerificationCall(repository(), employeeId.toString(), comment)
            else VerifyEmployeeCall(repository(), employeeId.toString(), status, comment)
        } catch (e: Exception) { NetworkApiResult.ExceptionError(e) }
        if (result is NetworkApiResult.Success) {
            val updated = result.data.toItem()
            // On success only the employee with the returned id is replaced; the others keep their
            // place and data.
            info { s -> s.copy(employees = s.employees.map { if (it.id == updated.id) updated else it }) }
        } else {
            // Any failure only sets showError, and the list keeps its old values.
            info { it.copy(showError = true) }
        }
    }

    fun removeEmployee() = info { it.copy(showRemoveEmployeePopup = true) }

    fun closeRemoveEmployeePopup() = info { it.copy(showRemoveEmployeePopup = false) }

    /** Removes the employee whose card is open (their verification at the company is reset), closing the popup, and goes back to the list. */
    fun openMyCompany() {
        // The popup closes first. shown must still point at an employee, or employees[shown]
        // throws; for example, it is -1 before any card has been opened.
        closeRemoveEmployeePopup()
        val employee = uiState.value.companyInfo.employees[shown]
        // Navigation does not wait for the reset call. Its result updates the list, or sets
        // showError, later.
        viewModelScope.launch { send(employee.id, null, "") }
        navigateBack()
    }

    fun dismissException() = info { it.copy(showError = false) }

    /** The premises of the employee shown (their list screen). */
    fun openPremises() = navigate("myCompanyPremises", null, null, AdditionalAction.None)

    /**
     * Starts from a blank CompanyItem when no form is open, so a field handler always has a form
     * to change.
     */
    private fun form(f: (CompanyItem) -> CompanyItem) = info { it.copy(employeeForm = f(it.employeeForm ?: CompanyItem())) }

    /** Opens an empty form for a new employee. */
    fun onAddEmployeeClick() {
        // The form is set before navigating, so the form screen finds a fresh blank form.
        info { it.copy(employeeForm = CompanyItem()) }
        navigate("myCompanyEmployeeForm", null, null, AdditionalAction.None)
    }

    /**
     * Surname and name count as valid when not blank. Patronymic and email are stored without a
     * check.
     */
    fun onSurnameChange(text: String) = form { it.copy(surname = FormField(text, text.isNotBlank())) }

    fun onNameChange(text: String) = form { it.copy(name = FormField(text, text.isNotBlank())) }

    fun onPatronymicChange(text: String) = form { it.copy(patronymic = FormField(text)) }

    /**
     * Phone validity comes from TagUtils.isValid applied to the raw text.
     */
    fun onPhoneChange(text: String) = form { it.copy(phone = FormField(text, TagUtils.isValid(text))) }

    fun onEmailChange(text: String) = form { it.copy(email = FormField(text)) }

    fun onPositionChange(text: String) = form { it.copy(position = FormField(text, text.isNotBlank())) }

    /** Takes the date picked (ms, UTC) as the birthday, "dd.MM.yyyy". */
    fun onBirthdaySelected(millis: Long?) = form {
        // Formats in UTC with the US locale, so 0 ms gives 01.01.1970 whatever the phone's zone. A
        // null keeps the old birthday but still hides the picker.
        val date = millis?.let { ms -> SimpleDateFormat("dd.MM.yyyy", Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(Date(ms)) }
        it.copy(birthday = date ?: it.birthday, isDatePickerVisible = false)
    }

    fun onDatePickerDismiss() = form { it.copy(isDatePickerVisible = false) }

    /**
     * Passes on the Calendar's instant; its own time zone plays no part, since formatting is in
     * UTC.
     */
    fun onBirthdaySelected(date: java.util.Calendar) = onBirthdaySelected(date.timeInMillis)

    /** Opens the date picker for the birthday. */
    fun onBirthday() = form { it.copy(isDatePickerVisible = true) }

    fun onPremisesClick() = openPremises()

    /** Opens the form filled with [employee] to edit them. */
    fun onEditEmployeeClick(employee: EmployeeItem) = info {
        // Fills the form from the employee, turning a null position or birthday into an empty
        // string. It does not navigate.
        it.copy(employeeForm = CompanyItem(employee.id, FormField(employee.surname), FormField(employee.name), FormField(employee.patronymic),
            FormField(employee.phone), FormField(employee.email), FormField(employee.position.orEmpty()), employee.birthday.orEmpty()))
    }

    /** Grants or takes back the employee's [relation] (a permission) and sends their whole set. */
    fun onRelationClick(company: CompanyInfoState, index: Int, relation: EmployeePermission) {
        // index addresses the company passed in, which may differ from the current state, so the
        // change is written back by employee id.
        val employee = company.employees[index]
        // Toggles the entry equal to relation, which means both title and isGranted must match.
        val permissions = employee.permissions.orEmpty().map { if (it == relation) it.copy(isGranted = !it.isGranted) else it }
        // The screen shows the toggle before the server answers.
        info { st -> st.copy(employees = st.employees.map { if (it.id == employee.id) it.copy(permissions = permissions) else it }) }
        viewModelScope.launch {
            val result = try {
                val repo = repository()
                // Sends only the titles now granted and drops null titles. For example,
                // [(a,true),(b,false)] with b toggled sends [a, b].
                SetEmployeePermissionsCall(repo, repo.session().companyId.toLong(), employee.id, EmployeePermissionSetBody(permissions.filter { it.isGranted }.mapNotNull { it.title }))
            } catch (e: Exception) { NetworkApiResult.ExceptionError(e) }
            // On failure the old permissions come back only if this toggle's set is still shown,
            // so a newer toggle made in the meantime is kept.
            if (result !is NetworkApiResult.Success) info { st -> st.copy(showError = true, employees = st.employees.map { if (it.id == employee.id && it.permissions == permissions) it.copy(permissions = employee.permissions) else it }) }
        }
    }

    /**
     * Checks the form (surname, name, position and phone are required) and marks what fails;
     * a valid form invites the new employee or saves the edited one, then the form closes and the list reloads.
     */
    fun onSaveClick(form: CompanyItem?, company: CompanyInfoState) {
        // A null form does nothing.
        form ?: return
        // Validity of all four required fields is worked out again from their values, so fields
        // never touched get marked as well.
        val checked = form.copy(
            surname = form.surname.copy(isValid = form.surname.value.isNotBlank()),
            name = form.name.copy(isValid = form.name.value.isNotBlank()),
            position = form.position.copy(isValid = form.position.value.isNotBlank()),
            phone = form.phone.copy(isValid = TagUtils.isValid(form.phone.value)),
        )
        // The marked form is stored before the check, so failing fields show as soon as save is
        // pressed.
        info { it.copy(employeeForm = checked) }
        if (!checked.surname.isValid || !checked.name.isValid || !checked.position.isValid || !checked.phone.isValid) return
        viewModelScope.launch {
            info { it.copy(isLoading = true) }
            val result = try {
                val repo = repository()
                val companyId = repo.session().companyId
                val f = checked
                // A null employeeId means a new employee, who is invited; otherwise the existing
                // employee is updated.
                if (f.employeeId == null) {
                    InviteEmployeeCall(repo, companyId, "", f.name.value.trim(), f.surname.value.trim(), f.patronymic.value.trim(), f.email.value.trim(), f.phone.value, f.position.value.trim())
                } else {
                    // Roles come from the list passed in, not from the form, so an edit keeps the
                    // employee's roles. An id missing from that list sends no roles.
                    val roles = company.employees.firstOrNull { it.id == f.employeeId }?.roles.orEmpty()
                    UpdateEmployeeCall(repo, companyId, f.employeeId.toString(), f.name.value.trim(), f.surname.value.trim(), f.patronymic.value.trim(), f.email.value.trim(), f.phone.value, f.birthday, f.position.value.trim(), roles)
                }
            } catch (e: Exception) { NetworkApiResult.ExceptionError(e) }
            if (result is NetworkApiResult.Success) {
                // Success closes the form, starts a reload in its own coroutine and goes back
                // without waiting for it.
                info { it.copy(isLoading = false, employeeForm = null) }
                loadCompany()
                navigateBack()
            } else {
                info { it.copy(isLoading = false, showError = true) }
            }
        }
    }
}
