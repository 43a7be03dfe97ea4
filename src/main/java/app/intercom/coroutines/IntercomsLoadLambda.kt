/*
 * Launches an intercom refresh in the intercom view model's own scope unless it has already
 * loaded, then always loads favorites. The launch is not awaited, so favorites loading starts
 * without waiting for the refresh.
 */
package app.intercom.coroutines

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.evdalio.ujin20.feature.camerasAndPassages.intercomList.viewModel.IntercomsViewModel
import ru.evdalio.ujin20.feature.mainScreen.viewModel.FavoritesViewModel

class IntercomsLoadLambda(
    private val intercomsViewModel: IntercomsViewModel,
    private val favoritesViewModel: FavoritesViewModel
) {
    operator fun invoke() {
        // Intercoms are refreshed only until the first successful load
        if (!intercomsViewModel.loaded) {
            intercomsViewModel.viewModelScope.launch { IntercomsRefreshAction(intercomsViewModel)() }
        }
        favoritesViewModel.loadFavorites()
    }
}
