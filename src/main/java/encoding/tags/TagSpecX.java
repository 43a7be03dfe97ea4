/*
 * Shared INSTANCE uses implicit tagging and tag number 1, with InputOptions whose third argument
 * is 4.
 */
package encoding.tags;

import app.ui.blocks.InputOptions;

public final class TagSpecX extends TaggedSpec {
    public static final TagSpecX INSTANCE = new TagSpecX(false, new InputOptions(0, null, 4, 7, 115), 1);

    public TagSpecX(boolean explicit, InputOptions tag, Integer tagNumber) {
        super(explicit, tag, tagNumber);
    }

}
