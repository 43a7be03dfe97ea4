package sd

/**
 * The state of a route being built from a destination's serializable arguments, as the item lambda
 * that writes each argument reads it: [serializer] the route's KSerializer, [pathArgs] the path so
 * far, [queryArgs] the query so far ("" until its first pair).
 */
class RouteBuilderState(
    @JvmField var serializer: Any?,
    @JvmField var pathArgs: Any?,
    @JvmField var queryArgs: Any?,
)
