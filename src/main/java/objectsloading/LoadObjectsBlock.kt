package objectsloading

import kotlinx.coroutines.CoroutineScope
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.newReceipts.objectsMain.viewmodel.ObjectsMainViewModel

/** Loads the user's properties into the objects screen; those in debt are listed apart too. */
class LoadObjectsBlock(private val vm: ObjectsMainViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = vm.interactor.loadObjects()
        val objects = (result as? NetworkApiResult.Success)?.data.orEmpty()
        vm.uiState.value = vm.uiState.value.copy(isLoaded = true, items = objects, filteredItems = objects.filter { it.debt > 0 })
    }
}
