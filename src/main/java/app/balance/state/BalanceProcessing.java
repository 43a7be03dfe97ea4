/*
 * Carries one int, textRes, as a final AdditionalAction subtype that reports it through getTextRes
 * and compares, hashes and prints itself by that value alone.
 */
package app.balance.state;

import androidx.lifecycle.Y_2;

import screen.AdditionalAction;

public final class BalanceProcessing extends AdditionalAction {
    public final int textRes;

    public BalanceProcessing(int textRes) {
        this.textRes = textRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BalanceProcessing)) {
            return false;
        }
        BalanceProcessing balanceProcessing = (BalanceProcessing) other;
        return this.textRes == balanceProcessing.textRes;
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
        // Y_2.endToString receives the builder already holding the class name prefix, then the int
        // and the closing parenthesis, and finishes the text from those three parts.
        return Y_2.endToString(new StringBuilder("BalanceProcessing(textRes="), this.textRes, ")");
    }
}
