package ru.evdalio.storage.feature.smartHome.data

import kotlin.coroutines.CoroutineContext
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeAutoScriptsDao
import transactions.TransactionRunner

/**
 * The smart home's automatic scripts in local storage over [dao]; writes that span tables go
 * through [transaction]; work runs on [coroutineContext]. The app-wide component fills the fields
 * (SmartHomeAutoScriptsStorageRepository_MembersInjector).
 */
class SmartHomeAutoScriptsStorageRepository {
    lateinit var dao: SmartHomeAutoScriptsDao
    lateinit var transaction: TransactionRunner
    lateinit var coroutineContext: CoroutineContext
}

/** Fills a [SmartHomeAutoScriptsStorageRepository]'s fields, one setter per field (generated-injector form). */
object SmartHomeAutoScriptsStorageRepository_MembersInjector {
    @JvmStatic
    fun injectDao(instance: SmartHomeAutoScriptsStorageRepository, dao: SmartHomeAutoScriptsDao) {
        instance.dao = dao
    }

    @JvmStatic
    fun injectTransaction(instance: SmartHomeAutoScriptsStorageRepository, transaction: TransactionRunner) {
        instance.transaction = transaction
    }

    @JvmStatic
    fun injectCoroutineContext(instance: SmartHomeAutoScriptsStorageRepository, coroutineContext: CoroutineContext) {
        instance.coroutineContext = coroutineContext
    }
}
