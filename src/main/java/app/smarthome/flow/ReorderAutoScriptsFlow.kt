/*
 * Builds a cold flow that first deletes the given scenarios and then saves a new scenario order,
 * each time on the server first and in local storage only after the server confirms. It emits
 * Loading, then exactly one of Exception, Failure or Success. Both network calls go through
 * IoDispatcherBlock inside the autoScriptsUseCase coroutine context. A failed delete ends the flow
 * before any reorder request is sent.
 */
package app.smarthome.flow

import app.network2.RemoveScenariosUseCase
import app.network2.ReorderScenariosUseCase
import dispatch.IoDispatcherBlock
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import model.ScenarioOrderItem
import ru.evdalio.network.entity.NetworkApiResultWithoutData
import ru.evdalio.network.entity.SimpleInteractorEntity
import ru.evdalio.smarthome.data.entity.request.autoScripts.AutoScriptsShuffleItemApi
import ru.evdalio.smarthome.data.entity.request.autoScripts.AutoScriptsShuffleListApi

fun ReorderAutoScriptsFlow(
    dependencies: SmartHomeDependencies,
    scenarioIds: List<Long>,
    orderList: List<ScenarioOrderItem>
) = flow {
    emit(SimpleInteractorEntity.Loading)

    // With no stored user, the calls still go ahead, using an empty token and -1 as the user and
    // apartment ids for the local storage updates.
    val user = dependencies.userStorage.getUser()
    val token = user?.token.orEmpty()
    val userId = user?.id ?: -1L
    val apartmentId = user?.apartmentId ?: -1L

    // Removed scenarios are deleted on the server first, then from local storage.
    if (scenarioIds.isNotEmpty()) {
        val deleteResponse = withContext(
            context = dependencies.autoScriptsUseCase.coroutinesContext,
            block = IoDispatcherBlock(
                block = RemoveScenariosUseCase(
                    autoScripts = dependencies.autoScriptsUseCase,
                    token = token,
                    scenariosIdList = scenarioIds
                )
            )
        )

        // An Exception or Failure here returns from the flow, so neither local deletion nor
        // reordering happens, and the collector sees Loading followed by that single error.
        when (deleteResponse) {
            is NetworkApiResultWithoutData.ExceptionError -> {
                emit(SimpleInteractorEntity.Exception(deleteResponse.exception))
                return@flow
            }

            is NetworkApiResultWithoutData.Failure -> {
                emit(SimpleInteractorEntity.Failure(deleteResponse.serverErrorMessage))
                return@flow
            }

            is NetworkApiResultWithoutData.Success -> {
                // Each id is removed from local storage separately, keyed by user, apartment and
                // scenario, only once the server has accepted the whole delete request.
                scenarioIds.forEach { scenarioId ->
                    dependencies.smartHomeAutoScriptsStorage.removeScenario(
                        userId = userId,
                        placeId = apartmentId,
                        scenarioId = scenarioId
                    )
                }
            }
        }
    }

    // When both lists are empty, the flow emits Loading then Success without any network call;
    // when only deletions were requested, it ends here after they succeed.
    if (orderList.isEmpty()) {
        emit(SimpleInteractorEntity.Success)
        return@flow
    }

    // Each ScenarioOrderItem maps one to one to a shuffle item, so an item with scenarioId 7 and
    // order 2 is sent as id 7, order 2.
    val response = withContext(
        context = dependencies.autoScriptsUseCase.coroutinesContext,
        block = IoDispatcherBlock(
            block = ReorderScenariosUseCase(
                autoScripts = dependencies.autoScriptsUseCase,
                token = token,
                scenariosList = AutoScriptsShuffleListApi(
                    list = orderList.map { item ->
                        AutoScriptsShuffleItemApi(
                            id = item.scenarioId,
                            order = item.order
                        )
                    }
                )
            )
        )
    )

    when (response) {
        is NetworkApiResultWithoutData.ExceptionError -> {
            emit(SimpleInteractorEntity.Exception(response.exception))
        }

        is NetworkApiResultWithoutData.Failure -> {
            emit(SimpleInteractorEntity.Failure(response.serverErrorMessage))
        }

        is NetworkApiResultWithoutData.Success -> {
            // Local order is written only on server success, so on a reorder error any deletions
            // already made stay applied while the stored order is left unchanged.
            orderList.forEach { item ->
                dependencies.smartHomeAutoScriptsStorage.updateScenarioOrder(
                    userId = userId,
                    placeId = apartmentId,
                    scenarioId = item.scenarioId,
                    order = item.order
                )
            }
            emit(SimpleInteractorEntity.Success)
        }
    }
}
