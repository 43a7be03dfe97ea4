/*
 * Holds an untyped map of values plus a callback taking the chosen value.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal class SelectValuesSheet(
    val values: Map<*, *>,
    val onValueSelect: (Any?) -> Unit,
) : DeferredCallbackHolder(3)
