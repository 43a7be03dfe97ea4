package deviceinfo

/** A device signal being renamed: [initialName] as loaded, [name] as typed. */
data class SignalRename(val id: String, val initialName: String, val name: String)

data class SignalsRenameState(val signals: List<SignalRename>, val loading: Boolean, val isSaveEnabled: Boolean)
