/*
 * Supplies factories for an empty StateSnapshot backed by a LinkedHashMap, and for a null map.
 */
package app.state

import java.util.LinkedHashMap

val mapInstance: Function0<StateSnapshot> = { StateSnapshot(LinkedHashMap()) }

val nullInstance: Function0<Map<Any, Any>?> = { null }
