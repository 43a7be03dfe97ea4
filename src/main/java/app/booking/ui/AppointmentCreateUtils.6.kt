package app.booking.ui

import android.support.v4.media.session.b_2
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import ru.evdalio.uikit.components.PrimaryButton
import checkbox.CheckboxRow
import company.CompanyItem
import components.InputField
import input.DefaultInputState
import input.EmailInput
import input.ErrorInputState
import input.PhoneInput
import input.TextInput
import menu.MenuItemRow
import ru.evdalio.ujin20.feature.profile.viewModel.myCompany.ProfileMyCompanyViewModel
import search.SearchTopBar
import selection.SelectionStyle
import ru.evdalio.uikit.components.ButtonType
import ru.evdalio.uikit.theme.AppTheme
import toolbar.EmptyAction
import toolbar.SearchConfig
import typography.labelStyle
import typography.messageStyle

@Composable
fun employeeInfo(employeeIndex: Int) {
    // hiltViewModel returns the instance scoped to the current ViewModelStoreOwner, so it outlives
    // recomposition, and every handler below goes to that one instance.
    val vm: ProfileMyCompanyViewModel = hiltViewModel()
    val state by vm.uiState.collectAsState()
    val company = state.company
    val form = company.employeeForm
    // The form fields can only be read when this check passes. Otherwise every input shows an
    // empty value in the default state, yet edits are still sent to vm.
    val isModify = form is CompanyItem

    // imePadding comes before verticalScroll, so the scrollable area ends above the keyboard and
    // focused fields can be scrolled into view.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.mycompany_info_padding))
    ) {
        // The checkbox rows below reuse this modifier so they line up with the input fields.
        val fieldsModifier = Modifier.padding(horizontal = dimensionResource(R.dimen.mycompany_buttons_padding))
        Column(
            modifier = fieldsModifier,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.mycompany_info_padding))
        ) {
            // Фамилия
            val surnameText = getStringResource(R.string.mycompany_enter_employee_surname)
            InputField(
                title = surnameText,
                hint = "",
                value = if (isModify) form.surname.value else "",
                inputType = TextInput,
                onValueChange = { vm.onSurnameChange(it) },
                state = if (isModify) resolveInputState(form.surname) else DefaultInputState
            )

            // Имя
            val nameText = getStringResource(R.string.mycompany_enter_employee_name)
            InputField(
                title = nameText,
                hint = "",
                value = if (isModify) form.name.value else "",
                inputType = TextInput,
                onValueChange = { vm.onNameChange(it) },
                state = if (isModify) resolveInputState(form.name) else DefaultInputState
            )

            // Отчество
            val patronymicText = getStringResource(R.string.mycompany_enter_employee_patronymic)
            // Patronymic and email always use the default state. Unlike the other fields, they
            // never show an error.
            InputField(
                title = patronymicText,
                hint = "",
                value = if (isModify) form.patronymic.value else "",
                inputType = TextInput,
                onValueChange = { vm.onPatronymicChange(it) },
                state = DefaultInputState
            )

            // Дата рождения – интерактивная строка
            val birthdayText = if (isModify) {
                // When no birthday is set, the hint text stands in as the row title.
                if (form.birthday.isEmpty()) getStringResource(R.string.mycompany_employee_add_birthday_hint) else form.birthday
            } else {
                getStringResource(R.string.mycompany_employee_add_birthday_hint)
            }
            BirthdayTitleAction(text = birthdayText, onClick = vm::onBirthday)

            // Телефон
            val phoneText = getStringResource(R.string.mycompany_enter_employee_phone)
            // Phone reads isValid directly instead of going through resolveInputState.
            InputField(
                title = phoneText,
                hint = "",
                value = if (isModify) form.phone.value else "",
                inputType = PhoneInput,
                onValueChange = { vm.onPhoneChange(it) },
                state = if (isModify && !form.phone.isValid) ErrorInputState else DefaultInputState
            )

            // Email
            val emailText = getStringResource(R.string.mycompany_enter_employee_email)
            InputField(
                title = emailText,
                hint = "",
                value = if (isModify) form.email.value else "",
                inputType = EmailInput,
                onValueChange = { vm.onEmailChange(it) },
                state = DefaultInputState
            )

            // Должность
            val positionText = getStringResource(R.string.mycompany_enter_employee_position)
            InputField(
                title = positionText,
                hint = "",
                value = if (isModify) form.position.value else "",
                inputType = TextInput,
                onValueChange = { vm.onPositionChange(it) },
                state = if (isModify) resolveInputState(form.position) else DefaultInputState
            )
        }

        // spacedBy also spaces this Spacer, so the gap here is info_padding + list_padding +
        // info_padding.
        Spacer(Modifier.height(dimensionResource(R.dimen.mycompany_list_padding)))

        // Помещения: количество выбранных или "Не выбраны"
        var count = 0
        if (isModify) {
            // Only selected premises are counted. For example, 5 items with 2 selected show "2",
            // and 0 selected shows the "not chosen" text.
            form.premises.items.forEach { if (it.selected) count++ }
        }
        val premmiseTitle = getStringResource(R.string.mycompany_premise_title)
        MenuItemRow(
            title = premmiseTitle,
            value = if (count > 0) count.toString() else getStringResource(R.string.mycompany_premise_not_chosen),
            isClickable = true,
            showDivider = true,
            showArrow = true,
            isLoading = false,
            onClick = { vm.onPremisesClick() }
        )

        Spacer(Modifier.height(dimensionResource(R.dimen.mycompany_list_padding)))

        // Связанные элементы сотрудника
        company.employees[employeeIndex].relations?.forEach { relation ->
            CheckboxRow(
                modifier = fieldsModifier,
                style = SelectionStyle.V2,
                text = relation.title ?: "",
                checked = relation.checked,
                onClick = { vm.onRelationClick(company, employeeIndex, relation) }
            )
        }

        // Сохранение
        val saveText = getStringResource(R.string.mycompany_employee_related_save)
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(
                    start = dimensionResource(R.dimen.mycompany_buttons_padding),
                    end = dimensionResource(R.dimen.mycompany_buttons_padding),
                    bottom = dimensionResource(R.dimen.mycompany_buttons_padding)
                ),
            text = saveText,
            type = ButtonType.DEFAULT,
            onClick = { vm.onSaveClick(form, company) }
        )
    }

    // Выбор даты рождения
    if (isModify && form.isDatePickerVisible) {
        val isDark = isSystemInDarkTheme()
        // The cast throws ClassCastException unless the composition is hosted directly in an
        // AppCompatActivity, not a wrapped context.
        val activity = LocalContext.current as AppCompatActivity
        b_2.e(
            activity,
            emptyArray(),
            false,
            null,
            null,
            isDark,
            { vm.onBirthdaySelected(it) },
            { vm.onDatePickerDismiss() }
        )
    }
}

@Composable
fun EmployeeListScreen() {
    val vm: ProfileMyCompanyViewModel = hiltViewModel()
    val state by vm.uiState.collectAsState()
    val focusManager = LocalFocusManager.current
    // This uses plain remember, not rememberSaveable, so the query resets on configuration change
    // or process recreation.
    var searchQuery = remember { mutableStateOf("") }

    // The list is recomputed only when the employee list or the query changes. Matching is a
    // case-sensitive substring test on fullName, and a null fullName never matches. For example,
    // "Ann" matches "Anna" but not "anna".
    val filteredEmplList = remember(state.company.employees, searchQuery.value) {
        if (searchQuery.value.isNotEmpty()) {
            state.company.employees.filter {
                    it.fullName?.contains(searchQuery.value) ?: false
            }
        } else {
            state.company.employees
        }
    }
    val hasEmployees = remember(state.company.employees) { state.company.employees.isNotEmpty() }

    Column {

        // With no employees, the search bar and caption are not shown at all.
        if (hasEmployees)
        {
            val placeholder = getStringResource(R.string.mycompany_search_employee_placeholder)
            // Remembered once so that SearchTopBar gets the same lambda on every recomposition.
            val onQueryChange = remember { { query: String -> searchQuery.value = query } }
            // Null while the query is empty, so the clear action only exists when there is text.
            // Clearing drops focus as well as the text.
            val onClear: (() -> Unit)? = remember(searchQuery.value) {
                if (searchQuery.value.isNotEmpty()) {
                    {
                        focusManager.clearFocus()
                        searchQuery.value = ""
                    }
                } else {
                    null
                }
            }
            SearchTopBar(
                EmptyAction,
                SearchConfig(placeholder, true, onQueryChange, null, onClear),
                EmptyAction,
                Color.Transparent
            )
            Text(
                text = getStringResource(R.string.mycompany_search_all_in_employees),
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.mycompany_buttons_padding)),
                color = AppTheme.colors.text.secondary,
                style = MaterialTheme.typography.labelStyle
            )
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Список найденных сотрудников
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = dimensionResource(R.dimen.mycompany_buttons_padding),
                    top = dimensionResource(R.dimen.mycompany_list_padding),
                    end = dimensionResource(R.dimen.mycompany_buttons_padding),
                    bottom = dimensionResource(R.dimen.mycompany_list_bottom_padding)
                ),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.mycompany_list_padding))
            ) {
                employeeItems(filteredEmplList, state, vm)
            }

            // This also shows when there are no employees at all. It is centered over the list
            // inside the same Box.
            if (filteredEmplList.isEmpty()) {
                Text(
                    text = getStringResource(R.string.mycompany_search_nothing_found),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    color = AppTheme.colors.text.secondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.messageStyle
                )
            }

            // Because it sits in the same Box, the button is drawn over the bottom edge of the
            // list rather than below it.
            if (state.company.canAddEmployee) {
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(dimensionResource(R.dimen.mycompany_buttons_padding)),
                    text = getStringResource(R.string.mycompany_add_employee),
                    type = ButtonType.DEFAULT,
                    onClick = { vm.onAddEmployeeClick() }
                )
            }
        }
    }
}
