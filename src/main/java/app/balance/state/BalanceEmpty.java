/*
 * Wraps a single int, textRes, as a final AdditionalAction variant whose equality, hash and text
 * form depend only on that value.
 */
package app.balance.state;

import androidx.lifecycle.Y_2;

import screen.AdditionalAction;

public final class BalanceEmpty extends AdditionalAction {
    public final int textRes;

    public BalanceEmpty(int textRes) {
        this.textRes = textRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BalanceEmpty)) {
            return false;
        }
        BalanceEmpty balanceEmpty = (BalanceEmpty) other;
        return this.textRes == balanceEmpty.textRes;
    }

    @Override
    public final int getTextRes() {
        return this.textRes;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int unchanged, so textRes 12 hashes to 12, and objects that
        // equals treats as equal always get the same hash.
        return Integer.hashCode(this.textRes);
    }

    @Override
    public final String toString() {
        return Y_2.endToString(new StringBuilder("BalanceEmpty(textRes="), this.textRes, ")");
    }
}
