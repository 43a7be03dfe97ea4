package marketchips

/** A company's filter chip on the offers screen. */
sealed class CompanyChip(val name: String, val companyId: Long?)

class SelectedCompanyChip(name: String, companyId: Long?) : CompanyChip(name, companyId)

class UnselectedCompanyChip(name: String, companyId: Long?) : CompanyChip(name, companyId)
