/*
 * Runs the load of one news item for CurrentNewsViewModel as suspend blocks. LaunchLoadNews sets
 * the loading state, then runs LoadNews, which replaces that state with the result. It then reads
 * back the state LoadNews left, and for an unread item asks the backend to mark it read.
 */
package newsloading

import kotlinx.coroutines.CoroutineScope
import newsstate.CurrentNewsError
import newsstate.CurrentNewsLoaded
import newsstate.CurrentNewsLoading
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.news.viewModel.CurrentNewsViewModel

/** Loads the news item into the view model's state. */
class LoadNews(private val vm: CurrentNewsViewModel, private val newsId: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Every result kind ends in a state. An exception without a message gives an error with
        // empty text.
        vm.uiState.value = when (val result = vm.newsInteractor.loadNews(newsId)) {
            is NetworkApiResult.Success -> CurrentNewsLoaded(result.data)
            is NetworkApiResult.Failure -> CurrentNewsError(result.serverErrorMessage)
            is NetworkApiResult.ExceptionError -> CurrentNewsError(result.exception.message.orEmpty())
        }
    }
}

/** Opening a news item: shows loading, loads it and, when it was new, marks it read. */
class LaunchLoadNews(private val vm: CurrentNewsViewModel, private val newsId: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.uiState.value = CurrentNewsLoading
        LoadNews(vm, newsId).invoke(scope)
        val state = vm.uiState.value
        // The view model updates its own read mark only when the backend call succeeds; otherwise
        // the item stays marked new.
        if (state is CurrentNewsLoaded && state.news.isNew &&
            vm.newsInteractor.markNewsAsRead(newsId) is NetworkApiResult.Success) vm.markNewsAsRead()
    }
}
