package app.shape;

/**
 * The shape of a layer's clip: the default one, or corners of one radius (CornerRadiusShape).
 */
public abstract sealed class ShapeType permits DefaultShapeType, CornerRadiusShape {
}
