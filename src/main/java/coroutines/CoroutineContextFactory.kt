/*
 * Exposes CoroutineModule's coroutine context through a plain static call.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import modules.CoroutineModule

/** CoroutineModule's provider (generated-factory form). */
object CoroutineContextFactory {
    /**
     * Makes the call static for Java callers.
     */
    @JvmStatic
    fun provideCoroutineContext(module: CoroutineModule): CoroutineContext = module.provideCoroutineContext()
}
