package common

/** A label ([value1]) and its value ([value2]), shown side by side. */
data class ValuePair(val value1: String, val value2: String)
