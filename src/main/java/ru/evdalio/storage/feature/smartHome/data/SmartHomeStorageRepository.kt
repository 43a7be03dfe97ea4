package ru.evdalio.storage.feature.smartHome.data

import kotlin.coroutines.CoroutineContext
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeDao
import transactions.TransactionRunner

/**
 * The smart home's local storage over [dao]; writes that span tables go through [transaction];
 * work runs on [coroutineContext]. The app-wide component fills the fields
 * (SmartHomeStorageRepository_MembersInjector).
 */
class SmartHomeStorageRepository {
    lateinit var dao: SmartHomeDao
    lateinit var transaction: TransactionRunner
    lateinit var coroutineContext: CoroutineContext
}

/** Fills a [SmartHomeStorageRepository]'s fields, one setter per field (generated-injector form). */
object SmartHomeStorageRepository_MembersInjector {
    @JvmStatic
    fun injectDao(instance: SmartHomeStorageRepository, dao: SmartHomeDao) {
        instance.dao = dao
    }

    @JvmStatic
    fun injectTransaction(instance: SmartHomeStorageRepository, transaction: TransactionRunner) {
        instance.transaction = transaction
    }

    @JvmStatic
    fun injectCoroutineContext(instance: SmartHomeStorageRepository, coroutineContext: CoroutineContext) {
        instance.coroutineContext = coroutineContext
    }
}
