/*
 * Carries area, complex, address and selected group index into the accrual history flow.
 */
package app.navigation.args

import app.navigation.core.Screen

data class AccrualHistorySheet(
    val areaGuid: String,
    val complexName: String,
    val address: String,
    val selectedGroupIndex: Int
) : Screen(3)
