/*
 * Immutable value pairing a story id with a slide index for a tap on a slide's button; equality,
 * hashing and text form use only these two fields.
 */
package app.stories.events;

import androidx.lifecycle.Y_2;

import app.screens.SharedScreenHelpers;

public final class StoriesTapSlideButton extends SharedScreenHelpers {

    public final long storyId;

    public final int slideIndex;

    public StoriesTapSlideButton(long storyId, int slideIndex) {
        this.storyId = storyId;
        this.slideIndex = slideIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Rejects null and any other class, so a StoriesTapSlide with the same id and index is
        // never equal to this event.
        if (!(obj instanceof StoriesTapSlideButton)) {
            return false;
        }
        StoriesTapSlideButton other = (StoriesTapSlideButton) obj;
        return this.storyId == other.storyId && this.slideIndex == other.slideIndex;
    }

    @Override
    public final int hashCode() {
        // For example, storyId 4, slideIndex 0 gives 4*31+0 = 124.
        return Integer.hashCode(this.slideIndex) + (Long.hashCode(this.storyId) * 31);
    }

    @Override
    public final String toString() {
        return Y_2.endToString(new StringBuilder("StoriesTapSlideButton(storyId=").append(this.storyId).append(", slideIndex="), this.slideIndex, ")");
    }
}
