package requests

import api.requests.callApi
import app.network2.withoutData
import app.smarthome.flow.AutoScriptsRequest
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.network.entity.NetworkApiResultWithoutData
import ru.evdalio.smarthome.data.ScenarioApi
import scenariomodel.ScenarioItem
import scenariomodel.SmartHomeType

/**
 * Reloads the scenarios kept on the phone from the backend. [offset] and [limit] page the list
 * that replaces the kept one (a refresh; limit 0 takes the whole list); a [secondLimit] above 0
 * instead adds the page at [secondOffset] after the kept ones (load more). A numeric [scenarioId]
 * reloads that scenario alone, in place.
 */
suspend fun AutoScriptsRequest.updateScenario(
    token: String,
    scenarioId: String,
    offset: Int = 0,
    limit: Int = 0,
    secondOffset: Int = 0,
    secondLimit: Int = 0,
): NetworkApiResultWithoutData {
    val more = secondLimit > 0
    val id = scenarioId.toLongOrNull()
    val result = callApi {
        dependencies.autoScriptsUseCase.api.scenarios(
            token, id,
            if (more) secondOffset else offset,
            if (more) secondLimit else limit.takeIf { it > 0 },
        )
    }
    if (result is NetworkApiResult.Success) {
        val user = dependencies.userStorage.getUser()
        val userId = user?.id ?: -1L
        val placeId = user?.apartmentId ?: -1L
        val storage = dependencies.smartHomeAutoScriptsStorage
        val loaded = result.data.map { it.toScenarioItem() }
        val kept = storage.get(userId, placeId)
        storage.put(
            userId, placeId,
            when {
                id != null -> if (kept.any { it.id == id }) kept.flatMap { k -> if (k.id == id) loaded else listOf(k) } else kept + loaded
                more -> kept.filter { k -> loaded.none { it.id == k.id } } + loaded
                else -> loaded
            },
        )
    }
    return result.withoutData()
}

fun ScenarioApi.toScenarioItem() =
    ScenarioItem(id, type, title, enabled, colors, mode?.let { m -> SmartHomeType.entries.firstOrNull { it.name == m } }, order)
