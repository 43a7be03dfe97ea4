/*
 * Shared dependencies for the counter lambdas; each lateinit field must be assigned before it is
 * read.
 */
package app.counters

import appdata.AppData
import countersapi.CountersApi
import kotlin.coroutines.CoroutineContext

class CountersHolder {
    lateinit var countersApi: CountersApi
    lateinit var appData: AppData
    lateinit var coroutineContext: CoroutineContext
}
