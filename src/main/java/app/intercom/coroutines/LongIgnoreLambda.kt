/*
 * A shared (Long) -> Unit callback that ignores its argument and does nothing.
 */
package app.intercom.coroutines

object LongIgnoreLambda : (Long) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") value: Long) = Unit
}
