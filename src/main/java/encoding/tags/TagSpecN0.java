/*
 * Shared INSTANCE uses explicit tagging and tag number 1, with InputOptions from its one-argument
 * constructor given 3.
 */
package encoding.tags;

import app.ui.blocks.InputOptions;

public final class TagSpecN0 extends TaggedSpec {
    public static final TagSpecN0 INSTANCE = new TagSpecN0(true, new InputOptions(3), 1);

    public TagSpecN0(boolean explicit, InputOptions tag, Integer tagNumber) {
        super(explicit, tag, tagNumber);
    }

}
