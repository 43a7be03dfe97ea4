/*
 * Holds account and accrual ids for the accrual info flow, and navigateFromObjectInfo defaults to
 * true.
 */
package app.navigation.args

import app.navigation.core.Screen

data class AccrualInfoSheet(
    val accountNumber: String,
    val accrualGuid: String,
    val navigateFromObjectInfo: Boolean = true
) : Screen(3)
