package dispatch

import kotlinx.coroutines.CoroutineScope

/** Runs the script update [block] as the body of a withContext. */
class ScriptUpdateDispatcher<T>(private val block: suspend () -> T) : suspend (CoroutineScope) -> T {
    override suspend fun invoke(scope: CoroutineScope): T = block()
}
