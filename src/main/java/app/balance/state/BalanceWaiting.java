/*
 * Keeps one int, textRes, as a final AdditionalAction subclass whose equality, hash and string all
 * come from that int.
 */
package app.balance.state;

import androidx.lifecycle.Y_2;

import screen.AdditionalAction;

public final class BalanceWaiting extends AdditionalAction {
    public final int textRes;

    public BalanceWaiting(int textRes) {
        this.textRes = textRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BalanceWaiting)) {
            return false;
        }
        BalanceWaiting balanceWaiting = (BalanceWaiting) other;
        return this.textRes == balanceWaiting.textRes;
    }

    /**
     * Overrides the accessor from AdditionalAction, so code holding only the base type reads the
     * same int that equals and hashCode compare.
     */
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
        return Y_2.endToString(new StringBuilder("BalanceWaiting(textRes="), this.textRes, ")");
    }
}
