package dispatch

import kotlinx.coroutines.CoroutineScope

/** Runs [block] as the body of a withContext. */
class IoDispatcherBlock<T>(private val block: suspend () -> T) : suspend (CoroutineScope) -> T {
    override suspend fun invoke(scope: CoroutineScope): T = block()
}
