package app.smarthome.flow

/** What the scenario list flows use: the user's token and the scenario requests over the scenarios kept on the phone. */
class RepositoryProvider(dependencies: SmartHomeDependencies) {
    val userStorageRepository = dependencies.userStorage
    val autoScriptsRequest = AutoScriptsRequest(dependencies)
}

/** The scenario requests of [dependencies]' user and place; see requests.updateScenario. */
class AutoScriptsRequest(val dependencies: SmartHomeDependencies)
