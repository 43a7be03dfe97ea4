package app.intercom.coroutines

import ru.evdalio.ujin20.feature.camerasAndPassages.intercomList.viewModel.IntercomsViewModel

/** Loads the intercoms of [viewModel] from the backend. */
class IntercomsRefreshAction(private val viewModel: IntercomsViewModel) {
    suspend operator fun invoke() {
        viewModel.refresh()
    }
}
