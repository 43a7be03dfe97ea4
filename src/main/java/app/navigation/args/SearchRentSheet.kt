/*
 * Passes a SearchRentViewModel instance straight through as the sheet's only argument.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder
import ru.evdalio.ujin20.feature.myRent.searchRent.viewmodel.SearchRentViewModel

internal class SearchRentSheet(
    val viewModel: SearchRentViewModel,
) : DeferredCallbackHolder(3)
