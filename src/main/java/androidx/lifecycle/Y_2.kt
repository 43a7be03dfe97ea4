package androidx.lifecycle

import ru.evdalio.network.entity.NetworkApiResult

/**
 * The app's own string and result helpers, kept under the minified name its callers use (this is
 * not a lifecycle class).
 */
object Y_2 {

    /** Ends a toString: appends [value] and [suffix] to [builder] and returns the text. */
    @JvmStatic
    fun endToString(builder: StringBuilder, value: Int, suffix: String): String =
        builder.append(value).append(suffix).toString()

    /** As the other endToString, with a one-character suffix. */
    @JvmStatic
    fun endToString(builder: StringBuilder, value: Int, suffix: Char): String =
        builder.append(value).append(suffix).toString()

    /** A builder that starts with [prefix]. */
    @JvmStatic
    fun startToString(prefix: String): StringBuilder = StringBuilder(prefix)

    /** The result of a backend call that [exception] stopped. */
    @JvmStatic
    fun exceptionResult(exception: Exception): NetworkApiResult<Nothing> = NetworkApiResult.ExceptionError(exception)
}
