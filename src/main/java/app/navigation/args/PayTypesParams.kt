package app.navigation.args

import holders.DeferredCallbackHolder

internal class PayTypesParams(
    val availableOrderPayTypes: List<Any?>,
    val selectedPayType: (Any?) -> Unit,
) : DeferredCallbackHolder(3)
