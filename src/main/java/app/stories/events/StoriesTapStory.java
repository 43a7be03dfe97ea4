/*
 * Immutable value holding just a story id, with equality, hashing and text form all based on that
 * id alone.
 */
package app.stories.events;

import app.screens.SharedScreenHelpers;
import util.ToStringHelper;

public final class StoriesTapStory extends SharedScreenHelpers {

    public final long storyId;

    public StoriesTapStory(long storyId) {
        this.storyId = storyId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoriesTapStory)) {
            return false;
        }
        return this.storyId == ((StoriesTapStory) obj).storyId;
    }

    @Override
    public final int hashCode() {
        // Folds the upper and lower 32 bits of the id together, so small ids such as 7 hash to
        // themselves.
        return Long.hashCode(this.storyId);
    }

    @Override
    public final String toString() {
        return ToStringHelper.appendWithSuffix(this.storyId, ")", new StringBuilder("StoriesTapStory(storyId="));
    }
}
