package app.navigation.args

import holders.DeferredCallbackHolder

internal class PhoneEditParams(
    val currentPhone: String,
    val editedPhone: (Any?) -> Unit,
) : DeferredCallbackHolder(3)
