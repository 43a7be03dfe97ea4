/*
 * Carries a long passId as a final PassAction, with equals, hashCode and toString all based only
 * on that id.
 */
package app.pass;

import util.ToStringHelper;

public final class OpenPassDetails extends PassAction {
    public final long passId;

    public OpenPassDetails(long passId) {
        this.passId = passId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpenPassDetails)) {
            return false;
        }
        OpenPassDetails openPassDetails = (OpenPassDetails) other;
        return this.passId == openPassDetails.passId;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the upper 32 bits into the lower 32, so passId 7 hashes to 7, and
        // equal ids always give equal hashes.
        return Long.hashCode(this.passId);
    }

    @Override
    public final String toString() {
        return ToStringHelper.appendWithSuffix(this.passId, ")", new StringBuilder("OpenPassDetails(passId="));
    }
}
