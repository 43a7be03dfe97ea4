/*
 * Shared INSTANCE uses implicit tagging, tag number 1, and InputOptions built from (0, null, 0, 0,
 * 127).
 */
package encoding.tags;

import app.ui.blocks.InputOptions;

public final class TagSpecJ extends TaggedSpec {
    public static final TagSpecJ INSTANCE = new TagSpecJ(false, new InputOptions(0, null, 0, 0, 127), 1);

    public TagSpecJ(boolean explicit, InputOptions tag, Integer tagNumber) {
        super(explicit, tag, tagNumber);
    }

}
