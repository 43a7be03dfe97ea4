package app.shape;

/**
 * The default shape, with no corner radius.
 */
public final class DefaultShapeType extends ShapeType {
    public static final DefaultShapeType INSTANCE = new DefaultShapeType();

    private DefaultShapeType() {
    }
}
