/*
 * Looks up entries matching a key and value pair through the account API, forwarding both
 * unchanged with a fixed vk.
 */
package api.requests

class FetchByPairLambda(
    private val serviceHolder: AccountApiHolder,
    private val key: String,
    private val value: String,
) {
    suspend operator fun invoke() = with(serviceHolder) {
        accountApi().run {
            session()
            fetchByPair(
                key = key,
                value = value,
                vk = "northmiza",
            )
        }
    }
}
