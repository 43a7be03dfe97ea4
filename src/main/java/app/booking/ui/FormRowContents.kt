/*
 * Composable pieces of forms and lists. They cover a tappable profile row, guest-pass field inputs
 * with per-field errors and a clear cross, a contact block that can expand to its fields, a
 * mapping from a form field's validity to an outline, and a lazy list of a company's employees.
 * The composables hold no state of their own, and everything arrives through parameters. Edits
 * flow outward as the field id plus the new text. A clear is reported by id to onCleared, and an
 * employee tap by that employee's index in the company's list.
 */
package app.booking.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import fields.PassField
import inputtypes.EmailInput
import inputtypes.PhoneInput
import inputtypes.TextInput
import fields.PassFieldType
import listing.SelectionCallback
import ru.evdalio.uikit.components.TextActionButton
import ru.evdalio.uikit.theme.AppTheme
import textfields.AppTextField
import stuffpasses.PhoneContact
import company.FormField
import input.DefaultInputState
import input.ErrorInputState
import input.InputState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import ru.evdalio.ujin20.feature.profile.viewModel.myCompany.EmployeeItem
import ru.evdalio.ujin20.feature.profile.viewModel.myCompany.MyCompanyUiState
import ru.evdalio.ujin20.feature.profile.viewModel.myCompany.ProfileMyCompanyViewModel

// The bodies of ProfileRow, ListSection and GuestPassesInfo (AppointmentCreateUtils.kt).

/** One tappable row: [title] (red when [isError]), its [value] and [description], a chevron at the end. */
@Composable
internal fun ProfileRowContent(
    shape: Shape,
    onClick: (() -> Unit)?,
    rounded: Boolean,
    showElevation: Boolean,
    shadow: Boolean,
    trailingContent: ((Any?, Any?, Any?) -> Unit)?,
    isError: Boolean,
    enabled: Boolean,
    description: String,
    isClickable: Boolean,
    showChevron: Boolean,
    value: String,
    singleLine: Boolean,
    title: String,
    titleColor: Color,
) {
    // A row takes taps only when all three hold. For example, isClickable true but enabled false
    // gives no click and no chevron.
    val clickable = isClickable && enabled && onClick != null
    // clickable comes before padding, so the touch area includes the 16 and 12 dp margins.
    Row(
        Modifier.fillMaxWidth()
            .then(if (clickable) Modifier.clickable { onClick?.invoke() } else Modifier)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width left after the chevron.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // isError overrides titleColor.
            Text(title, color = if (isError) AppTheme.colors.status.error else titleColor)
            // An empty value draws no line, so the row shrinks to its title and description.
            if (value.isNotEmpty()) {
                // With singleLine the value is cut to one line with an ellipsis. Otherwise there
                // is no line limit.
                Text(
                    value,
                    color = if (enabled) AppTheme.colors.text.primary else AppTheme.colors.text.disabled,
                    maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            if (description.isNotEmpty()) Text(description, color = AppTheme.colors.text.secondary)
        }
        // The chevron needs a clickable row, so showChevron alone does not show it on a disabled
        // row.
        if (showChevron && clickable) {
            Icon(painterResource(common.R.drawable.ic_arrow_right), null, tint = AppTheme.colors.icon.inactive)
        }
    }
}

/** A form field of the guest-pass form; its error shows unless [skipValidation]. */
@Composable
private fun PassFieldInput(field: PassField, errors: Map<*, *>, skipValidation: Boolean, onChanged: SelectionCallback) {
    // Errors are looked up by field id and turned to text with toString. With skipValidation both
    // the red outline and the caption are dropped.
    val error = if (skipValidation) null else errors[field.id]?.toString()
    AppTextField(
        value = field.value,
        onValueChange = { onChanged(field.id, it) },
        inputType = when (field.type) {
            PassFieldType.PHONE -> PhoneInput
            PassFieldType.EMAIL -> EmailInput
            else -> TextInput
        },
        label = field.title,
        isError = error != null,
    )
    // The caption is drawn under the field only while there is an error.
    if (error != null) Text(error, color = AppTheme.colors.status.error, style = MaterialTheme.typography.caption)
}

/** The guest's own fields. */
@Composable
internal fun GuestGroupsContent(items: List<*>, errors: Map<*, *>, skipValidation: Boolean, onChanged: SelectionCallback, onCleared: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Entries that are not a PassField are skipped without notice.
        items.filterIsInstance<PassField>().forEach { field ->
            PassFieldInput(field, errors, skipValidation, onChanged)
            // The cross shows only for a non-empty value. A tap only reports the id, and onCleared
            // does the emptying.
            if (field.value.isNotEmpty()) ClearFieldButton { onCleared(field.id) }
        }
    }
}

/** The cross under a filled field that empties it. */
@Composable
private fun ClearFieldButton(onClick: () -> Unit) {
    // clickable is applied before padding, so the 4 dp margin is part of the touch area.
    Text("✕", Modifier.clickable(onClick = onClick).padding(4.dp), color = AppTheme.colors.text.secondary)
}

/**
 * The contact fields: the contact picked from the phonebook (if any) with a link to pick one, the
 * fields when [expanded], and the [hint] below; a field's clear sets it to "".
 */
@Composable
internal fun SelectableRowsContent(
    rows: List<*>,
    expanded: Boolean,
    skipValidation: Boolean,
    selectedContact: PhoneContact?,
    openContacts: () -> Unit,
    errors: Map<*, *>,
    hint: String,
    activity: AppCompatActivity?,
    scrollable: Boolean,
    onChanged: SelectionCallback,
    onCleared: (String) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With no contact picked, the name text is empty but still takes the row's free width,
            // which keeps the link at the end.
            Text(selectedContact?.fullName.orEmpty(), Modifier.weight(1f), color = AppTheme.colors.text.primary)
            // hint is used as the label of the link that opens the contact picker.
            TextActionButton(text = hint, onClick = openContacts)
        }
        // While collapsed, only the contact row shows.
        if (expanded) {
            rows.filterIsInstance<PassField>().forEach { field ->
                PassFieldInput(field, errors, skipValidation, onChanged)
                if (field.value.isNotEmpty()) ClearFieldButton { onCleared(field.id) }
            }
        }
    }
}

/** A form field's outline: red when the field failed its check. */
fun resolveInputState(field: FormField): InputState = if (field.isValid) DefaultInputState else ErrorInputState

/** The company's employees, one row each (name, position, whether verified); a tap opens the employee's card. */
fun LazyListScope.employeeItems(employees: List<EmployeeItem>, state: MyCompanyUiState, vm: ProfileMyCompanyViewModel) {
    // Rows are keyed by id so they keep their identity across list changes. Compose's lazy lists
    // require these keys to be unique.
    items(employees, key = { it.id }) { employee ->
        Column(
            Modifier.fillMaxWidth()
                .clickable { vm.openEmployee(state.company.employees.indexOf(employee)) }
                .padding(vertical = 8.dp),
        ) {
            Text(employee.fullName, color = AppTheme.colors.text.primary)
            val position = employee.position.orEmpty()
            // An unverified employee gets the under-verification string, and a verified one gets
            // an empty part.
            val status = if (employee.isVerified) "" else getStringResource(common.R.string.mycompany_employee_to_company_under_verification)
            // Blank parts are dropped before joining. Position "Engineer" with a verified employee
            // gives "Engineer", the same position unverified gives "Engineer · " followed by that
            // string, and no position with a verified employee gives an empty line.
            Text(listOf(position, status).filter { it.isNotBlank() }.joinToString(" · "), color = AppTheme.colors.text.secondary)
        }
    }
}
