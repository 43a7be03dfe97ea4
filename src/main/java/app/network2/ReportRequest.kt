/*
 * Reports a target with a reason, sending the current session token plus fixed vendor and platform
 * values on each invoke.
 */
package app.network2

class ReportRequest(
    private val api: RemoteDataSource,
    private val targetId: String,
    private val reason: String,
) {
    suspend operator fun invoke() = api.northmizaApi().report(
        targetId = targetId,
        vendor = "northmiza",
        token = api.session().token(),
        reason = reason,
        platform = "android",
    )
}
