package app.company

import appdata.AppData

/**
 * Like CountersHolder: both fields are lateinit, and reading one before assignment throws
 * UninitializedPropertyAccessException.
 */
class CompanyHolder {
    lateinit var managementCompanyApi: ManagementCompanyApi
    lateinit var appData: AppData
}
