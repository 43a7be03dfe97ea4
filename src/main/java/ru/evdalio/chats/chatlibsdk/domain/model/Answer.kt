package ru.evdalio.chats.chatlibsdk.domain.model

/**
 * What a chat use case hands back: the data on success, or the error that stopped it.
 */
data class Answer<T>(val data: T? = null, val error: Throwable? = null)

/** Runs [block] and wraps its value, or the exception it threw, in an [Answer]. */
inline fun <T> answerOf(block: () -> T): Answer<T> =
    try {
        Answer(data = block())
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        Answer(error = e)
    }
