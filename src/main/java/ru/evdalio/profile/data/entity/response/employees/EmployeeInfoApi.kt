package ru.evdalio.profile.data.entity.response.employees

/** One employee of a company; status is "invited", "pending", "verified" or "rejected". */
data class EmployeeInfoApi(
    val id: Long,
    val companyId: Long,
    val userId: Long?,
    val firstName: String,
    val lastName: String,
    val middleName: String,
    val email: String,
    val phone: String,
    val birthday: String?,
    val position: String?,
    val roles: List<String>,
    val permissions: List<String>,
    val status: String,
    val comment: String?,
    val active: Boolean,
    val updatedAt: Long,
)
