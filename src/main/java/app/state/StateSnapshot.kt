package app.state

import androidx.compose.runtime.saveable.SaveableStateRegistry

/**
 * The saveable state holder's data: the saved values by key ([values]) and the entries registered
 * for the keys on screen now ([entries]).
 */
class StateSnapshot(values: Map<Any, Any>) {
    val values: MutableMap<Any, Any> = values.toMutableMap()
    val entries: MutableMap<Any?, StateEntry> = mutableMapOf()
}

/** One registered key: its state registry ([source]) and whether it is saved with the holder ([dirty]). */
class StateEntry(val key: Any, val source: SaveableStateRegistry) {
    var dirty: Boolean = true
}

/** What the registry saves now. */
@Suppress("UNCHECKED_CAST")
fun SaveableStateRegistry.snapshot(): Map<Any, Any> = performSave() as Map<Any, Any>
