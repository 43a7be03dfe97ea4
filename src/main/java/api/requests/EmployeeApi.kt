/*
 * Declares the Retrofit calls for a company and its employees: creating or joining a company,
 * finding employees, inviting, updating, verifying or resetting them, setting their permissions,
 * and attaching users to a property by role. Each call is a suspend function returning the
 * backend's Response wrapper, so it must run in a coroutine, and every call passes vk as a query.
 * ProfileRepository builds a client of this interface through ApiClient.create. Ids are strings in
 * some calls and Longs in others, so callers convert to match each signature.
 */
package api.requests

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.request.AttachUsersToPropertyBody
import ru.evdalio.profile.data.entity.request.CompanyEmployeeJoinRequestBody
import ru.evdalio.profile.data.entity.request.CreateCompanyBody
import ru.evdalio.profile.data.entity.request.EmployeePermissionSetBody
import ru.evdalio.profile.data.entity.request.InviteEmployeeBody
import ru.evdalio.profile.data.entity.request.SearchMyCompanyBody
import ru.evdalio.profile.data.entity.request.UpdateEmployeeBody
import ru.evdalio.profile.data.entity.request.VerifyOrRejectEmployeeBody
import ru.evdalio.profile.data.entity.response.company.CompanyInfoApi
import ru.evdalio.profile.data.entity.response.employees.EmployeeInfoApi
import ru.evdalio.profile.data.entity.response.employees.PropertyUsersApi

/** The company and its employees ("my company"). */
interface EmployeeApi {
    /**
     * Posts the users in the body for that property and role; queryStrings reads this same path
     * with the same three keys and gets the same PropertyUsersApi type.
     */
    @POST("company/properties/users")
    suspend fun attachUsers(
        @Query("vk") vk: String,
        @Query("companyId") companyId: String,
        @Query("propertyId") propertyId: String,
        @Query("role") role: String,
        @Body body: AttachUsersToPropertyBody,
    ): Response<PropertyUsersApi>

    /**
     * Reads the users of the property under that role; it sends no body.
     */
    @GET("company/properties/users")
    suspend fun queryStrings(
        @Query("vk") vk: String,
        @Query("companyId") companyId: String,
        @Query("propertyId") propertyId: String,
        @Query("role") role: String,
    ): Response<PropertyUsersApi>

    /**
     * Creates a company from the body; it and the two id lookups below also send the token as a
     * query.
     */
    @POST("company")
    suspend fun createCompany(
        @Query("vk") vk: String,
        @Query("token") token: String,
        @Body body: CreateCompanyBody,
    ): Response<CompanyInfoApi>

    /**
     * Finds a company by a numeric id, while getEmployeeDetails and lookupEmployee take their ids
     * as strings.
     */
    @GET("company/info")
    suspend fun getById(
        @Query("vk") vk: String,
        @Query("id") id: Long,
        @Query("token") token: String,
    ): Response<CompanyInfoApi>

    @POST("company/join")
    suspend fun joinCompany(
        @Query("vk") vk: String,
        @Query("token") token: String,
        @Body body: CompanyEmployeeJoinRequestBody,
    ): Response<EmployeeInfoApi>

    /**
     * Uses the same keys as getById (vk, id, token) on the employee path; both take a Long id, so
     * swapping them still compiles.
     */
    @GET("company/employee")
    suspend fun getByLongId(
        @Query("vk") vk: String,
        @Query("id") id: Long,
        @Query("token") token: String,
    ): Response<EmployeeInfoApi>

    /**
     * Both ids are strings here, while setEmployeePermissions takes the same kinds of ids as
     * Longs, so callers convert between them.
     */
    @GET("company/employees/details")
    suspend fun getEmployeeDetails(
        @Query("vk") vk: String,
        @Query("employeeId") employeeId: String,
        @Query("companyId") companyId: String,
    ): Response<EmployeeInfoApi>

    /** Employees of the user's company: the one with [employeeId], or, when it is empty, those whose names, phone or e-mail contain [note]. */
    @GET("company/employees/lookup")
    suspend fun lookupEmployee(
        @Query("vk") vk: String,
        @Query("employeeId") employeeId: String,
        @Query("note") note: String,
    ): Response<List<EmployeeInfoApi>>

    /** Saves [note] on the employee and returns the employee with its verification status. */
    @POST("company/employees/note")
    suspend fun getEmployeeStatus(
        @Query("vk") vk: String,
        @Query("employeeId") employeeId: String,
        @Query("note") note: String,
    ): Response<EmployeeInfoApi>

    /**
     * Retrofit leaves out a query whose value is null, so each null filter drops from the URL;
     * e.g. searchEmployees(vk, "7", null, null, 2) sends only vk, companyId and page.
     */
    @GET("company/employees")
    suspend fun searchEmployees(
        @Query("vk") vk: String,
        @Query("companyId") companyId: String,
        @Query("active") active: Boolean?,
        @Query("updatedAt") updatedAt: Long?,
        @Query("page") page: Int?,
    ): Response<List<EmployeeInfoApi>>

    /**
     * The search criteria go in a POST body rather than in the query, unlike searchEmployees.
     */
    @POST("company/employees/search")
    suspend fun searchMyCompany(
        @Query("vk") vk: String,
        @Query("companyId") companyId: String,
        @Body body: SearchMyCompanyBody,
    ): Response<List<EmployeeInfoApi>>

    /**
     * Sends only vk and the body; unlike verify and reset it takes no companyId query.
     */
    @POST("company/employees/invite")
    suspend fun inviteEmployee(
        @Query("vk") vk: String,
        @Body body: InviteEmployeeBody,
    ): Response<EmployeeInfoApi>

    @PUT("company/employees")
    suspend fun updateEmployee(
        @Query("vk") vk: String,
        @Body body: UpdateEmployeeBody,
    ): Response<EmployeeInfoApi>

    /**
     * Verify and reset post the same body type to different paths, so the method chosen, not the
     * body, decides the action.
     */
    @POST("company/employees/verify")
    suspend fun verifyEmployee(
        @Query("vk") vk: String,
        @Query("companyId") companyId: String,
        @Body body: VerifyOrRejectEmployeeBody,
    ): Response<EmployeeInfoApi>

    @POST("company/employees/reset")
    suspend fun resetEmployeeVerification(
        @Query("vk") vk: String,
        @Query("companyId") companyId: String,
        @Body body: VerifyOrRejectEmployeeBody,
    ): Response<EmployeeInfoApi>

    /**
     * The ids fill the path, so their order in the signature does not matter; e.g. companyId 12
     * and employeeId 34 give company/12/employees/34/permissions.
     */
    @PUT("company/{companyId}/employees/{employeeId}/permissions")
    suspend fun setEmployeePermissions(
        @Path("companyId") companyId: Long,
        @Path("employeeId") employeeId: Long,
        @Query("vk") vk: String,
        @Body body: EmployeePermissionSetBody,
    ): Response<EmployeeInfoApi>
}
