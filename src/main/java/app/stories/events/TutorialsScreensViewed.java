/*
 * Immutable value holding one slide index; two instances are equal, and hash alike, exactly when
 * their indexes match.
 */
package app.stories.events;

import androidx.lifecycle.Y_2;

import app.screens.SharedScreenHelpers;

public final class TutorialsScreensViewed extends SharedScreenHelpers {

    public final int slideIndex;

    public TutorialsScreensViewed(int slideIndex) {
        this.slideIndex = slideIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also yields false for null, so comparing with null returns false
        // without a cast.
        return (obj instanceof TutorialsScreensViewed) && this.slideIndex == ((TutorialsScreensViewed) obj).slideIndex;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.slideIndex);
    }

    @Override
    public final String toString() {
        return Y_2.endToString(new StringBuilder("TutorialsScreensViewed(slideIndex="), this.slideIndex, ")");
    }
}
