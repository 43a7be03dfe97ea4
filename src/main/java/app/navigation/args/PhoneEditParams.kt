/*
 * Carries the current phone string and a callback that receives the edited value.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal class PhoneEditParams(
    val currentPhone: String,
    val editedPhone: (Any?) -> Unit,
) : DeferredCallbackHolder(3)
