/*
 * Wraps one search call: the constructor captures the query, the page and the optional sort and
 * filter values, and each invoke reads the current session token and forwards everything with
 * fixed vendor and platform values.
 */
package app.network2

class GroupsSearchRequest(
    private val api: RemoteDataSource,
    private val query: String,
    private val page: Int,
    private val sortField: String?,
    private val sortOrder: String?,
    private val category: String?,
    private val groupId: Long?,
    private val brand: String?,
    private val color: String?,
    private val size: String?,
    private val extras: Map<*, *>?,
    private val limit: Int?,
    private val filter: String?,
) {
    /**
     * Null filters pass through unchanged, and extras is an untyped map, so its keys and values
     * are not checked here.
     */
    suspend operator fun invoke() =
        api.northmizaApi().search(
            vendor = "northmiza",
            token = api.session().token(),
            query = query,
            platform = "android",
            page = page,
            sortField = sortField,
            sortOrder = sortOrder,
            category = category,
            groupId = groupId,
            brand = brand,
            color = color,
            size = size,
            extras = extras,
            limit = limit,
            filter = filter,
        )
}
