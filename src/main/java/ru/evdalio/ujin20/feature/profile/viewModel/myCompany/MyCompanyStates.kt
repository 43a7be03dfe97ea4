package ru.evdalio.ujin20.feature.profile.viewModel.myCompany

import company.CompanyItem
import rejection.RejectEmployeeDialog

data class EmployeePermission(val title: String?, val isGranted: Boolean) {
    /** As the edit form's checkbox shows it. */
    val checked: Boolean get() = isGranted
}

/** An employee as the company screens show one. */
data class EmployeeItem(
    val id: Long,
    val surname: String,
    val name: String,
    val patronymic: String,
    val birthday: String?,
    val phone: String,
    val email: String,
    val position: String?,
    val status: String,
    val premises: List<String>,
    val permissions: List<EmployeePermission>?,
    val roles: List<String> = emptyList(),
) {
    val isVerified: Boolean get() = status == "verified"

    val fullName: String get() = "$surname $name $patronymic".replace(Regex("\\s+"), " ").trim()

    /** The permissions the edit form ticks. */
    val relations: List<EmployeePermission>? get() = permissions
}

/** The user's company; [canManageEmployees] and [canAddEmployee] for its admins. */
data class CompanyInfoState(
    val name: String = "",
    val employees: List<EmployeeItem> = emptyList(),
    val canManageEmployees: Boolean = false,
    val canAddEmployee: Boolean = false,
    val showRemoveEmployeePopup: Boolean = false,
    val showError: Boolean = false,
    val isLoading: Boolean = false,
    /** The add or edit form while it is open. */
    val employeeForm: CompanyItem? = null,
)

data class MyCompanyUiState(
    val companyInfo: CompanyInfoState = CompanyInfoState(),
    val isRejectLoading: Boolean = false,
    val isVerifyLoading: Boolean = false,
    val rejectionDialog: RejectEmployeeDialog? = null,
) {
    /** The employee list screen's name for [companyInfo]. */
    val company: CompanyInfoState get() = companyInfo
}
