/*
 * Shared INSTANCE uses explicit tagging and tag number 1, with InputOptions from its one-argument
 * constructor given 1.
 */
package encoding.tags;

import app.ui.blocks.InputOptions;

public final class TagSpecT0 extends TaggedSpec {
    public static final TagSpecT0 INSTANCE = new TagSpecT0(true, new InputOptions(1), 1);

    public TagSpecT0(boolean explicit, InputOptions tag, Integer tagNumber) {
        super(explicit, tag, tagNumber);
    }

}
