/*
 * Holds a commission title, its amount as a Long, and a payment-success callback.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal class CommissionPaymentSheet(
    val commissionTitle: String,
    val commissionAmount: Long,
    val onPaymentSuccess: () -> Unit,
) : DeferredCallbackHolder(3)
