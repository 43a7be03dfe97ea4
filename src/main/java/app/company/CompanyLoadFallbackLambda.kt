package app.company

/**
 * Same steps as CompanyLoadLambda, but calls loadCompanyFallback with the same code.
 */
class CompanyLoadFallbackLambda(private val owner: CompanyHolder) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val api = owner.managementCompanyApi
        // Only requires appData to be initialized; the company code is fixed
        owner.appData
        return api.loadCompanyFallback("northmiza")
    }
}
