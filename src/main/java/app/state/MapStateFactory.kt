/*
 * Wraps a restored map in a StateSnapshot and passes nullable maps through unchanged.
 */
package app.state

val wrapInstance: Function1<Map<Any, Any>, StateSnapshot> = { map -> StateSnapshot(map) }

val identityInstance: Function1<Map<Any, Any>?, Map<Any, Any>?> = { it }
