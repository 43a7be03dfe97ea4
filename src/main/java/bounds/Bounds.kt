package bounds

import subaccounts.ComposeScreensBound

/** A bound with a set [value]. */
data class Finite(val value: Int) : ComposeScreensBound

/** Which end an unset bound stands for: the lowest (Whole) or the highest (None) value. */
enum class NavArgumentKind { Whole, None }
