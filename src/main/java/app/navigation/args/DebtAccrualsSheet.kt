/*
 * Holds four account strings; as a data class, its equality, hashCode and copy cover all four
 * fields.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal data class DebtAccrualsSheet(
    val accountNumber: String,
    val accountName: String,
    val complexName: String,
    val address: String,
) : DeferredCallbackHolder(3)
