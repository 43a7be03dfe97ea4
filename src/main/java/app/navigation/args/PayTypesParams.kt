/*
 * Carries the available pay types and a callback that receives the chosen one.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal class PayTypesParams(
    val availableOrderPayTypes: List<Any?>,
    val selectedPayType: (Any?) -> Unit,
) : DeferredCallbackHolder(3)
