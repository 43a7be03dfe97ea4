/*
 * Lays out a sub-account's editable fields and two tappable rows in a column spaced 12 dp apart.
 * Every field and row follows the single enabled flag. Text comes in through the value parameters
 * and goes out through the change and click callbacks. The second row appears only for restricted
 * access.
 */
package core

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import inputtypes.PhoneInput
import resources.StringResources
import rules.RulesType
import ru.evdalio.uikit.theme.AppTheme
import textfields.AppTextField

/**
 * A sub-account's form: the name and phone fields, then the rows that open the rules and, for
 * restricted access, the sections ([onRolesClick], [onAccessClick]). [showPeriod] is unused here.
 */
@Composable
fun SubAccountForm(
    enabled: Boolean,
    showPeriod: Boolean,
    lastName: String,
    firstName: String,
    middleName: String,
    phone: String,
    role: RulesType?,
    access: List<String>?,
    onLastNameChange: (String) -> Unit,
    onFirstNameChange: (String) -> Unit,
    onMiddleNameChange: (String) -> Unit,
    onPhoneChange: (String) -> Unit,
    onRolesClick: () -> Unit,
    onAccessClick: () -> Unit,
) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        AppTextField(value = lastName, onValueChange = onLastNameChange, enabled = enabled)
        AppTextField(value = firstName, onValueChange = onFirstNameChange, enabled = enabled)
        AppTextField(value = middleName, onValueChange = onMiddleNameChange, enabled = enabled)
        AppTextField(value = phone, onValueChange = onPhoneChange, inputType = PhoneInput, enabled = enabled)
        // Maps the role to its label. A null role gives an empty string, so the rules row is still
        // laid out and still opens onRolesClick.
        val rules = when (role) {
            RulesType.Full -> stringResource(StringResources.profile_rules_full)
            RulesType.Restricted -> stringResource(StringResources.profile_rules_restricted)
            null -> ""
        }
        // clickable(enabled) ignores taps while the form is disabled, the same as the fields
        // above.
        Text(rules, Modifier.fillMaxWidth().clickable(enabled) { onRolesClick() }.padding(vertical = 8.dp), color = AppTheme.colors.text.primary)
        if (role == RulesType.Restricted) {
            // A null access list shows as empty text. Otherwise joinToString uses its default ", "
            // separator, so ["A", "B"] reads "A, B".
            Text(access.orEmpty().joinToString(), Modifier.fillMaxWidth().clickable(enabled) { onAccessClick() }.padding(vertical = 8.dp), color = AppTheme.colors.text.secondary)
        }
    }
}
