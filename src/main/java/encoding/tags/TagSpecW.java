/*
 * Shared INSTANCE uses implicit tagging and tag number 1, with InputOptions whose third argument
 * is 7.
 */
package encoding.tags;

import app.ui.blocks.InputOptions;

public final class TagSpecW extends TaggedSpec {
    public static final TagSpecW INSTANCE = new TagSpecW(false, new InputOptions(0, null, 7, 7, 115), 1);

    public TagSpecW(boolean explicit, InputOptions tag, Integer tagNumber) {
        super(explicit, tag, tagNumber);
    }

}
