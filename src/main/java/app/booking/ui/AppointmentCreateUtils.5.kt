package app.booking.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import buttons.primary_button_simple
import common.ValuePair
import app.ui.shared.getDimenDp
import components.module_common_value2_norm
import controls.filled_button
import dialogs.Dialogs
import messages.InfoMessage
import popups.Popups
import progress.Progress
import rejection.RejectEmployeeDialog
import resources.R
import ru.evdalio.ujin20.feature.profile.viewModel.myCompany.ProfileMyCompanyViewModel
import status.ScheduleStatus
import templates.TemplateProvider
import ru.evdalio.uikit.theme.AppTheme

/**
 * Singleton holder, so everything here is process-wide rather than tied to a screen instance.
 */
object AppointmentCreateUtils {

    /**
     * Exposed to Java as a plain static field. Compose does not observe it, so assigning it never
     * triggers recomposition.
     */
    @JvmField
    var scheduleStatus: ScheduleStatus? = null

    // Draws the info of one company employee with its premises, permissions and actions.
    @JvmStatic
    @Composable
    fun employeeInfo(index: Int) {

        // Resolves the view model from the nearest ViewModelStoreOwner. Other composables under
        // the same owner share this instance and its state.
        val model: ProfileMyCompanyViewModel = hiltViewModel()
        // Reading the collected value subscribes this function, so every new uiState emission
        // recomposes the whole employee view.
        val state = model.uiState.collectAsState().value

        // The index must be valid for the current employees list on every recomposition. If the
        // list shrinks below it, this throws IndexOutOfBoundsException.
        val employee = state.companyInfo.employees[index]

        // All modifiers start from the empty Modifier, so the derived ones share no padding or
        // size with each other.
        val base = Modifier
        // Shared by every label/value row and every permission row, so changing it restyles them
        // all together.
        val rowModifier = base.padding(
            horizontal = getDimenDp(R.dimen.counters_info_row_horizontal_padding),
            vertical = getDimenDp(R.dimen.counters_info_row_vertical_padding)
        )
        // The whole view scrolls as one column. A child that also scrolls vertically with
        // unbounded height would fail to measure inside it.
        val columnModifier = base.fillMaxWidth().verticalScroll(rememberScrollState())

        Column(
            modifier = columnModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each field shows the "empty" placeholder when its value is null or "". A
            // whitespace-only value is not empty and is shown as it stands.
            module_common_value2_norm(
                modifier = rowModifier,
                pair = ValuePair(
                    value1 = getStringResource(R.string.mycompany_employee_title_surname),
                    value2 = if (employee.surname.isNullOrEmpty()) getStringResource(
                        R.string.mycompany_employee_info_field_empty
                    ) else employee.surname
                ),
                value1TextColor = AppTheme.colors.text.secondary,
                value2TextColor = AppTheme.colors.text.primary,

                )
            module_common_value2_norm(
                modifier = rowModifier,
                pair = ValuePair(
                    value1 = getStringResource(R.string.mycompany_employee_title_name),
                    value2 = if (employee.name.isNullOrEmpty()) getStringResource(
                        R.string.mycompany_employee_info_field_empty
                    ) else employee.name
                ),
                value1TextColor = AppTheme.colors.text.secondary,
                value2TextColor = AppTheme.colors.text.primary,
            )
            module_common_value2_norm(
                modifier = rowModifier,
                pair = ValuePair(
                    value1 = getStringResource(R.string.mycompany_employee_title_patronymic),
                    value2 = if (employee.patronymic.isNullOrEmpty()) getStringResource(
                        R.string.mycompany_employee_info_field_empty
                    ) else employee.patronymic
                ),
                value1TextColor = AppTheme.colors.text.secondary,
                value2TextColor = AppTheme.colors.text.primary,
            )
            module_common_value2_norm(
                modifier = rowModifier,
                pair = ValuePair(
                    value1 = getStringResource(R.string.mycompany_employee_birthday),
                    value2 = if (employee.birthday.isNullOrEmpty()) getStringResource(
                        R.string.mycompany_employee_info_field_empty
                    ) else employee.birthday
                ),
                value1TextColor = AppTheme.colors.text.secondary,
                value2TextColor = AppTheme.colors.text.primary
            )
            module_common_value2_norm(
                modifier = rowModifier,
                pair = ValuePair(
                    value1 = getStringResource(R.string.mycompany_employee_phone),
                    value2 = if (employee.phone.isNullOrEmpty()) getStringResource(
                        R.string.mycompany_employee_info_field_empty
                    ) else employee.phone
                ),
                value1TextColor = AppTheme.colors.text.secondary,
                value2TextColor = AppTheme.colors.text.primary
            )
            module_common_value2_norm(
                modifier = rowModifier,
                pair = ValuePair(
                    value1 = getStringResource(R.string.mycompany_employee_email),
                    value2 = if (employee.email.isNullOrEmpty()) getStringResource(
                        R.string.mycompany_employee_info_field_empty
                    ) else employee.email
                ),
                value1TextColor = AppTheme.colors.text.secondary,
                value2TextColor = AppTheme.colors.text.primary
            )
            module_common_value2_norm(
                modifier = rowModifier,
                pair = ValuePair(
                    value1 = getStringResource(R.string.mycompany_employee_position),
                    value2 = if (employee.position.isNullOrEmpty()) getStringResource(
                        R.string.mycompany_employee_info_field_empty
                    ) else employee.position
                ),
                value1TextColor = AppTheme.colors.text.secondary,
                value2TextColor = AppTheme.colors.text.primary
            )

            Spacer(modifier = base.height(getDimenDp(R.dimen.mycompany_list_padding)))

            // Verified employees get premises, permissions and removal. Unverified ones only get
            // the verification notice and the reject/verify actions.
            if (employee.isVerified) {
                TemplateProvider.listItem(
                    title = getStringResource(R.string.mycompany_premise_title),
                    text = (if (employee.premises.isEmpty()) getStringResource(
                        R.string.mycompany_premise_not_chosen
                    ) else employee.premises.size.toString()),
                    value = true,
                    showArrow = true,
                    showDivider = true,
                    isSwitch = false,
                    onClick = { model.openPremises() }
                )

                Spacer(modifier = base.height(getDimenDp(R.dimen.mycompany_list_padding)))

                val permissions = employee.permissions
                // A null permissions list and an empty one both draw no permission rows.
                if (permissions != null) {
                    for (permission in permissions) {
                        // A permission without a title still gets a row, labelled "-".
                        val title = permission.title ?: "-"
                        // The value column only tells granted from not granted. Nothing else about
                        // the permission is shown.
                        val status = if (permission.isGranted) getStringResource(R.string.mycompany_permissions_granted)
                        else getStringResource(R.string.mycompany_permissions_not_granted)

                        module_common_value2_norm(
                            modifier = rowModifier,
                            pair = ValuePair(
                                value1 = title,
                                value2 = status
                            ),
                            value1TextColor = AppTheme.colors.text.secondary,
                            value2TextColor = AppTheme.colors.text.primary
                        )
                    }
                }

                // The removal action is drawn only for users allowed to manage employees.
                // Otherwise the verified view has no actions besides opening premises.
                if (state.companyInfo.canManageEmployees) {
                    primary_button_simple(
                        modifier = base.padding(
                            start = getDimenDp(R.dimen.counters_info_row_horizontal_padding),
                            top = 0.dp,
                            end = getDimenDp(R.dimen.counters_info_row_horizontal_padding),
                            bottom = getDimenDp(R.dimen.mycompany_buttons_padding)
                        ),
                        text = getStringResource(R.string.mycompany_remove_employee),
                        color = AppTheme.colors.status.error,
                        onClick = { model.removeEmployee() },
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = AppTheme.colors.background.secondary,
                            disabledBackgroundColor = AppTheme.colors.background.secondary
                        )
                    )
                }

            } else {
                Box(
                    modifier = base.padding(
                        all = getDimenDp(R.dimen.mycompany_buttons_padding)
                    ),

                    contentAlignment = Alignment.TopStart
                ) {
                    // Shown to every viewer of an unverified employee, whether or not they can act
                    // on it.
                    InfoMessage(
                        text = getStringResource(R.string.mycompany_employee_to_company_under_verification)
                    )
                }
                // Both buttons call changeEmployeeStatus. Reject uses the default second argument
                // and verify passes true. Each has its own loading flag, so one can spin while the
                // other stays idle.
                if (state.companyInfo.canManageEmployees) {
                    primary_button_simple(
                        modifier = base.padding(
                            start = getDimenDp(R.dimen.counters_info_row_horizontal_padding),
                            top = 0.dp,
                            end = getDimenDp(R.dimen.counters_info_row_horizontal_padding),
                            bottom = getDimenDp(R.dimen.mycompany_buttons_padding)
                        ),
                        text = getStringResource(R.string.mycompany_employee_to_company_reject_button),
                        color = AppTheme.colors.status.error,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = AppTheme.colors.background.secondary,
                            disabledBackgroundColor = AppTheme.colors.background.secondary
                        ),
                        onClick = { model.changeEmployeeStatus(employee) },
                        isLoading = state.isRejectLoading
                    )
                    // fillMaxWidth comes before padding, so the padding is inset inside the full
                    // width and not added to it. align works here only because this call is inside
                    // the Column scope.
                    filled_button(
                        modifier = base.fillMaxWidth().align(Alignment.CenterHorizontally).padding(
                            start = getDimenDp(R.dimen.mycompany_buttons_padding),
                            top = 0.dp,
                            end = getDimenDp(R.dimen.mycompany_buttons_padding),
                            bottom = getDimenDp(R.dimen.mycompany_buttons_padding)
                        ),
                        text = getStringResource(R.string.mycompany_employee_to_company_verify_button),
                        onClick = { model.changeEmployeeStatus(employee, true) },
                        isLoading = state.isVerifyLoading
                    )
                }
            }
        }

        // Popup asking to confirm the employee removal
        if (state.companyInfo.showRemoveEmployeePopup) Popups.Alert(
            title = getStringResource(R.string.attention),
            body = getStringResource(R.string.mycompany_popup_remove_employee_message_body),
            firstButtonTitle = getStringResource(R.string.mycompany_popup_button_remove_employee),
            backgroundColor = AppTheme.colors.surface.muted,
            titleColor = AppTheme.colors.status.error,
            onFirstLeftClick = {model.closeRemoveEmployeePopup()},
            onFirstRightClick = { model.openMyCompany() },
            onDismiss = { model.closeRemoveEmployeePopup() }
        )

        // Show popup for exception
        else if (state.companyInfo.showError) Popups.Alert(
            title = getStringResource(R.string.mycompany_exception_error_message),
            onFirstLeftClick = { model.dismissException() },
            onDismiss = { model.dismissException() }
        )

        // Show loading
        if (state.companyInfo.isLoading) Progress.Default()

        // Rejection dialog
        when (val recordToRemove = state.rejectionDialog) {
            is RejectEmployeeDialog -> {
                // Drawn only while rejectionDialog is a RejectEmployeeDialog. Any other value,
                // including null, draws nothing. The smart-cast instance is passed on each text
                // change so the text is tied to that dialog record.
                Dialogs.InputDialog(
                    title = getStringResource(R.string.mycompany_employee_to_company_reject_dialog_title),
                    subtitle = getStringResource(R.string.mycompany_employee_to_company_reject_dialog_body),
                    textFieldHint = getStringResource(R.string.mycompany_employee_to_company_reject_dialog_placeholder),
                    positiveButtonText = getStringResource(R.string.mycompany_employee_to_company_reject_dialog_ok),
                    negativeButtonText = getStringResource(R.string.mycompany_employee_to_company_reject_dialog_cancel),
                    textFieldBackgroundColor = AppTheme.colors.background.secondary,
                    isCancelable = true,
                    onDismiss = { model.closeRejection() },
                    onPositiveButtonClick = { model.sendRejection() },
                    onTextChange = { model.changeRejectionText(recordToRemove, it) }
                )
            }

            else -> {}
        }
    }

}
