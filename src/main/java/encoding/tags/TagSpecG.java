/*
 * Shared INSTANCE uses implicit tagging and tag number 1; the third InputOptions argument is 9,
 * not 3.
 */
package encoding.tags;

import app.ui.blocks.InputOptions;

public final class TagSpecG extends TaggedSpec {
    public static final TagSpecG INSTANCE = new TagSpecG(false, new InputOptions(0, null, 9, 7, 115), 1);

    public TagSpecG(boolean explicit, InputOptions tag, Integer tagNumber) {
        super(explicit, tag, tagNumber);
    }

}
