/*
 * Wraps the scenario calls as suspend functions a caller runs with no arguments. Each one sends
 * its captured token and payload to the AutoScriptsUseCase api through callApi. withoutData then
 * drops any response body and keeps only whether the call succeeded, failed on the server, or
 * threw.
 */
package app.network2

import api.requests.callApi
import app.smarthome.flow.AutoScriptsUseCase
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.network.entity.NetworkApiResultWithoutData
import ru.evdalio.smarthome.data.entity.request.autoScripts.AutoScriptsShuffleListApi

/** Deletes the scenarios on the backend. */
class RemoveScenariosUseCase(
    private val autoScripts: AutoScriptsUseCase,
    private val token: String,
    private val scenariosIdList: List<Long>,
) : suspend () -> NetworkApiResultWithoutData {
    override suspend fun invoke() = callApi { autoScripts.api.removeScenarios(token, scenariosIdList) }.withoutData()
}

/** Sends the scenarios' new order to the backend. */
class ReorderScenariosUseCase(
    private val autoScripts: AutoScriptsUseCase,
    private val token: String,
    private val scenariosList: AutoScriptsShuffleListApi,
) : suspend () -> NetworkApiResultWithoutData {
    override suspend fun invoke() = callApi { autoScripts.api.reorderScenarios(token, scenariosList) }.withoutData()
}

/**
 * Maps each case one to one: the server's error message on Failure and the exception on
 * ExceptionError pass through as they are.
 */
fun NetworkApiResult<*>.withoutData(): NetworkApiResultWithoutData = when (this) {
    is NetworkApiResult.Success -> NetworkApiResultWithoutData.Success
    is NetworkApiResult.Failure -> NetworkApiResultWithoutData.Failure(serverErrorMessage)
    is NetworkApiResult.ExceptionError -> NetworkApiResultWithoutData.ExceptionError(exception)
}
