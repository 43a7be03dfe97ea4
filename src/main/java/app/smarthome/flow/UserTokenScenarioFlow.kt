/*
 * Returns a cold flow that reads the stored user token, calls updateScenario with the paging
 * values passed as offset and limit, and maps the result to exactly one SimpleInteractorEntity. It
 * matches ScenarioListFlow in every other respect and also emits no Loading state.
 */
package app.smarthome.flow

import kotlinx.coroutines.flow.flow
import requests.updateScenario
import ru.evdalio.network.entity.NetworkApiResultWithoutData
import ru.evdalio.network.entity.SimpleInteractorEntity

fun UserTokenScenarioFlow(
    repositories: RepositoryProvider,
    scenarioId: String,
    offset: Int,
    limit: Int
) = flow {
    val userToken = repositories.userStorageRepository.getUserToken()
    val response = repositories.autoScriptsRequest.updateScenario(
        token = userToken,
        scenarioId = scenarioId,
        offset = offset,
        limit = limit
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
