/*
 * Immutable value pairing a story id with a slide index; equals, hashCode and toString all depend
 * on exactly these two fields, so equal events hash alike.
 */
package app.stories.events;

import androidx.lifecycle.Y_2;

import app.screens.SharedScreenHelpers;

public final class StoriesTapSlide extends SharedScreenHelpers {

    public final long storyId;

    public final int slideIndex;

    public StoriesTapSlide(long storyId, int slideIndex) {
        this.storyId = storyId;
        this.slideIndex = slideIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoriesTapSlide)) {
            return false;
        }
        StoriesTapSlide other = (StoriesTapSlide) obj;
        return this.storyId == other.storyId && this.slideIndex == other.slideIndex;
    }

    @Override
    public final int hashCode() {
        // Combines as 31 times the id hash plus the index, e.g. storyId 2, slideIndex 3 gives
        // 2*31+3 = 65.
        return Integer.hashCode(this.slideIndex) + (Long.hashCode(this.storyId) * 31);
    }

    @Override
    public final String toString() {
        return Y_2.endToString(new StringBuilder("StoriesTapSlide(storyId=").append(this.storyId).append(", slideIndex="), this.slideIndex, ")");
    }
}
