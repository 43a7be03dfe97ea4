/*
 * Data class with name, address and nullable area id; equality compares all three.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal data class PaymentHistorySheet(
    val complexName: String,
    val address: String,
    val areaGuid: String?,
) : DeferredCallbackHolder(3)
