package company

/** A form field: the text typed and whether it passed its check. */
data class FormField(val value: String = "", val isValid: Boolean = true)

data class PremiseItem(val id: String, val title: String, val selected: Boolean)

data class PremisesField(val items: List<PremiseItem> = emptyList())

/** The add or edit employee form; [employeeId] is null for a new employee. */
data class CompanyItem(
    val employeeId: Long? = null,
    val surname: FormField = FormField(),
    val name: FormField = FormField(),
    val patronymic: FormField = FormField(),
    val phone: FormField = FormField(),
    val email: FormField = FormField(),
    val position: FormField = FormField(),
    val birthday: String = "",
    val premises: PremisesField = PremisesField(),
    val isDatePickerVisible: Boolean = false,
)
