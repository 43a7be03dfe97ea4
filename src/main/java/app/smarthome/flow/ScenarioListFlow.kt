/*
 * Returns a cold flow that reads the stored user token, calls updateScenario with the paging
 * values passed as secondOffset and secondLimit, and maps the result to exactly one
 * SimpleInteractorEntity. No Loading state is emitted before the request.
 */
package app.smarthome.flow

import kotlinx.coroutines.flow.flow
import requests.updateScenario
import ru.evdalio.network.entity.NetworkApiResultWithoutData
import ru.evdalio.network.entity.SimpleInteractorEntity

fun ScenarioListFlow(
    repositories: RepositoryProvider,
    scenarioId: String,
    offset: Int,
    limit: Int
) = flow {
    val userToken = repositories.userStorageRepository.getUserToken()
    val response = repositories.autoScriptsRequest.updateScenario(
        token = userToken,
        scenarioId = scenarioId,
        secondOffset = offset,
        secondLimit = limit
    )

    // Every result type maps to a single emission, after which the flow completes.
    when (response) {
        is NetworkApiResultWithoutData.ExceptionError -> {
            emit(SimpleInteractorEntity.Exception(response.exception))
        }

        is NetworkApiResultWithoutData.Failure -> {
            emit(SimpleInteractorEntity.Failure(response.serverErrorMessage))
        }

        is NetworkApiResultWithoutData.Success -> {
            emit(SimpleInteractorEntity.Success)
        }
    }
}
