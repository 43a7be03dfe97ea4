package subaccounts

/** A limit of a navigation argument's range; a [bounds.Finite] one has a value. */
interface ComposeScreensBound
