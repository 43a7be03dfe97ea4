package app.smarthome.flow

import api.requests.ApiClient
import api.requests.callApi
import app.network2.withoutData
import ru.evdalio.smarthome.data.ScenarioCreateApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import model.ScenarioOrderItem
import ru.evdalio.network.entity.NetworkApiResultWithoutData
import ru.evdalio.network.entity.SimpleInteractorEntity
import ru.evdalio.smarthome.data.SmartHomeApi
import scenariomodel.ScenarioItem
import session.UserSession
import smarthome.ScenarioIdle
import smarthome.ScenarioSelectionState
import kotlin.coroutines.CoroutineContext

/**
 * What the scenario screens share: the user and place ([apartmentId]) they work for, the scenario
 * calls to the backend, the scenarios kept on the phone, and the pending "we came / we gone" pick.
 */
class SmartHomeDependencies(session: UserSession, apartmentId: Long) {
    val userStorage = SmartHomeUserStorage(SmartHomeUser(session.token(), session.userId(), apartmentId))
    val autoScriptsUseCase = AutoScriptsUseCase(ApiClient.create(SmartHomeApi::class.java, session), Dispatchers.IO)
    val smartHomeAutoScriptsStorage = ScenarioStorage()

    @Volatile
    var selectionState: ScenarioSelectionState = ScenarioIdle

    /** Deletes [withDeleteIds], then puts the scenarios in the order of [shuffleList]. */
    fun reorderScenarios(shuffleList: ArrayList<Long>, withDeleteIds: List<Long>): Flow<SimpleInteractorEntity> =
        ReorderAutoScriptsFlow(this, withDeleteIds, shuffleList.mapIndexed { i, id -> ScenarioOrderItem(id, i) })

    /** The scenarios last loaded for this user and place, in their order. */
    fun storedScenarios(): List<ScenarioItem> = userStorage.getUser().let { smartHomeAutoScriptsStorage.get(it?.id ?: -1L, it?.apartmentId ?: -1L) }

    suspend fun setScenarioEnabled(id: Long, enabled: Boolean) =
        callApi { autoScriptsUseCase.api.setScenarioEnabled(id, userStorage.getUserToken(), if (enabled) 1 else 0) }.withoutData()

    /** Renames the scenario on the backend, then in the phone's copy. */
    suspend fun renameScenario(id: Long, title: String) =
        callApi { autoScriptsUseCase.api.renameScenario(id, userStorage.getUserToken(), title) }.withoutData().also { result ->
            val user = userStorage.getUser()
            val userId = user?.id ?: -1L
            val placeId = user?.apartmentId ?: -1L
            if (result is NetworkApiResultWithoutData.Success) {
                smartHomeAutoScriptsStorage.put(userId, placeId, smartHomeAutoScriptsStorage.get(userId, placeId).map { if (it.id == id) it.copy(title = title) else it })
            }
        }

    suspend fun runScenario(id: Long) = callApi { autoScriptsUseCase.api.runScenario(id, userStorage.getUserToken()) }.withoutData()

    suspend fun createScenario(scenario: ScenarioCreateApi) = callApi { autoScriptsUseCase.api.createScenario(userStorage.getUserToken(), scenario) }
}

data class SmartHomeUser(val token: String, val id: Long, val apartmentId: Long)

class SmartHomeUserStorage(private val user: SmartHomeUser?) {
    fun getUser(): SmartHomeUser? = user

    fun getUserToken(): String = user?.token.orEmpty()
}

/** The scenario calls and the context they run on. */
class AutoScriptsUseCase(val api: SmartHomeApi, val coroutinesContext: CoroutineContext)

/** The scenarios last loaded, kept in memory by user and place. */
class ScenarioStorage {
    private val scenarios = mutableMapOf<Pair<Long, Long>, MutableList<ScenarioItem>>()

    @Synchronized
    fun get(userId: Long, placeId: Long): List<ScenarioItem> = scenarios[userId to placeId].orEmpty().sortedBy { it.order }

    @Synchronized
    fun put(userId: Long, placeId: Long, items: List<ScenarioItem>) {
        scenarios[userId to placeId] = items.toMutableList()
    }

    @Synchronized
    fun removeScenario(userId: Long, placeId: Long, scenarioId: Long) {
        scenarios[userId to placeId]?.removeAll { it.id == scenarioId }
    }

    @Synchronized
    fun updateScenarioOrder(userId: Long, placeId: Long, scenarioId: Long, order: Int) {
        val list = scenarios[userId to placeId] ?: return
        val i = list.indexOfFirst { it.id == scenarioId }
        if (i >= 0) list[i] = list[i].copy(order = order)
    }
}
