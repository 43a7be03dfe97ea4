package app.state

import androidx.compose.runtime.saveable.SaverScope

// Saves the stored values together with the snapshots of the entries that are marked for saving;
// an entry with an empty snapshot drops its key. Returns null when nothing is left.
val mergeInstance: Function2<SaverScope, StateSnapshot, Map<Any, Any>?> = { _, global ->
    val localMap: MutableMap<Any, Any> = global.values.toMutableMap()
    global.entries.values.forEach { entry ->
        if (entry.dirty) {
            // Entries not marked dirty are never re-read, so their key keeps whatever the stored
            // values already held.
            val snapshot: Map<Any, Any> = entry.source.snapshot()
            if (snapshot.isEmpty()) {
                // An empty snapshot is removed rather than stored, so an emptied entry leaves no
                // empty map behind.
                localMap.remove(entry.key)
            } else {
                localMap[entry.key] = snapshot
            }
        }
    }
    if (localMap.isEmpty()) null else localMap
}

/**
 * Returns the map unchanged; null stays null.
 */
val passthroughInstance: Function2<SaverScope, Map<Any, Any>?, Map<Any, Any>?> = { _, localMap ->
    localMap
}
