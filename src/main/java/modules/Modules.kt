package modules

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** The coroutine context the storage repositories work on. */
class CoroutineModule {
    fun provideCoroutineContext(): CoroutineContext = Dispatchers.IO
}

/**
 * The app-wide component's singletons that have no provider field of their own (the app
 * database, the chat's HTTP and socket clients): each made once, when first asked for.
 */
class ScopeModule {
    private val scoped = HashMap<String, Any>()

    @Synchronized
    fun <T : Any> scoped(key: String, create: () -> T): T {
        @Suppress("UNCHECKED_CAST")
        return scoped.getOrPut(key, create) as T
    }
}
