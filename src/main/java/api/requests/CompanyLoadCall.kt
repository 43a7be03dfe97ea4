/*
 * Loads company data for an employee through the profile API wrapper.
 */
package api.requests

suspend fun CompanyLoadCall(
    dataSource: ApiContext,
    employeeId: String
) =  dataSource.callProfileApi {
    dataSource.profileApi.loadCompany("northmiza",employeeId)
}
