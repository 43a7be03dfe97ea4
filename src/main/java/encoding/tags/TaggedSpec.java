/*
 * Base class holding three final values set once by the constructor: the explicit flag, an
 * InputOptions tag, and a tagNumber that may be null.
 */
package encoding.tags;

import app.ui.blocks.InputOptions;

public abstract class TaggedSpec {
    public final boolean explicit;
    public final InputOptions tag;
    public final Integer tagNumber;

    public TaggedSpec(boolean explicit, InputOptions tag, Integer tagNumber) {
        this.explicit = explicit;
        this.tag = tag;
        this.tagNumber = tagNumber;
    }

}
