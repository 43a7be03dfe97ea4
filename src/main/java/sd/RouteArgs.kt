package sd

/**
 * The state of a route being built from a destination's serializable arguments, as the item lambda
 * that writes each argument reads it: [a] the route's KSerializer, [c] the path so far, [d] the
 * query so far ("" until its first pair).
 */
class u_2(@JvmField var a: Any?, @JvmField var c: Any?, @JvmField var d: Any?)
