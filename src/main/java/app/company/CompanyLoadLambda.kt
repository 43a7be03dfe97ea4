package app.company

/**
 * Each invocation calls loadCompany again; the result is returned untyped as Any?.
 */
class CompanyLoadLambda(private val owner: CompanyHolder) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val api = owner.managementCompanyApi
        // Only requires appData to be initialized; the company code is fixed
        owner.appData
        return api.loadCompany("northmiza")
    }
}
