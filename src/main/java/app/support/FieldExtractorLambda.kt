/*
 * One Lambda class serves as two fixed one-argument functions, chosen by a type code: code 0 casts
 * its argument to ValueEntry and returns its value, and any other code returns null.
 */
package app.support

import entries.ValueEntry
import kotlin.jvm.internal.Lambda

class FieldExtractorLambda(arity: Int, private val type: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    companion object {
        @JvmField
        val FIELD_EXTRACTOR: Lambda<Any?> = FieldExtractorLambda(1, 0)

        @JvmField
        val ALWAYS_NULL: Lambda<Any?> = FieldExtractorLambda(1, 1)
    }

    override fun invoke(entry: Any?): Any? = when (type) {
        0 -> (entry as ValueEntry).value
        else -> null
    }
}
