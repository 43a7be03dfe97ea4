/*
 * Holds one int, textRes, as a final AdditionalAction subclass, returning it through getTextRes
 * and using only that value for equality, hashing and the text form.
 */
package app.balance.state;

import androidx.lifecycle.Y_2;

import screen.AdditionalAction;

public final class BalanceAccepted extends AdditionalAction {
    public final int textRes;

    public BalanceAccepted(int textRes) {
        this.textRes = textRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so this instanceof check matches only BalanceAccepted, and a
        // different state class with the same textRes is never equal to this one.
        if (!(other instanceof BalanceAccepted)) {
            return false;
        }
        BalanceAccepted balanceAccepted = (BalanceAccepted) other;
        return this.textRes == balanceAccepted.textRes;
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
        return Y_2.endToString(new StringBuilder("BalanceAccepted(textRes="), this.textRes, ")");
    }
}
