/*
 * Stores a single int, textRes, as a final AdditionalAction variant with value-based equals and
 * hashCode over that field only.
 */
package app.balance.state;

import androidx.lifecycle.Y_2;

import screen.AdditionalAction;

public final class BalanceRejected extends AdditionalAction {
    /**
     * This field is public and final, so the value set by the constructor cannot change
     * afterwards, and the constructor accepts any int, zero and negatives included, without
     * checking it.
     */
    public final int textRes;

    public BalanceRejected(int textRes) {
        this.textRes = textRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BalanceRejected)) {
            return false;
        }
        BalanceRejected balanceRejected = (BalanceRejected) other;
        return this.textRes == balanceRejected.textRes;
    }

    @Override
    public final int getTextRes() {
        return this.textRes;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.textRes);
    }

    @Override
    public final String toString() {
        return Y_2.endToString(new StringBuilder("BalanceRejected(textRes="), this.textRes, ")");
    }
}
