/*
 * Shared INSTANCE uses implicit tagging and passes null as tagNumber, so no tag number is stored.
 */
package encoding.tags;

import app.ui.blocks.InputOptions;

public final class TagSpecU extends TaggedSpec {
    public static final TagSpecU INSTANCE = new TagSpecU(false, new InputOptions(3, null, 1, 7, 114), null);

    public TagSpecU(boolean explicit, InputOptions tag, Integer tagNumber) {
        super(explicit, tag, tagNumber);
    }

}
