/*
 * Wraps a DataType and derives accountNumber from it on every read rather than storing a copy.
 * Equality, hash and text form depend on dataType alone.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder
import app.payments.DataType

internal class PaymentOfAccrualsSheet(
    val dataType: DataType,
) : DeferredCallbackHolder(3) {
    /** The personal account whose accruals the sheet pays. */
    val accountNumber: String get() = dataType.accountNumber

    /**
     * Anything inherited from DeferredCallbackHolder is ignored here, so two sheets built from
     * equal DataType values compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentOfAccrualsSheet) return false

        if (dataType != other.dataType) return false

        return true
    }

    override fun hashCode(): Int {
        return dataType.hashCode()
    }

    override fun toString(): String {
        return "PaymentOfAccrualsSheet(dataType=$dataType)"
    }
}
