/*
 * Shape value holding a single corner radius, compared with the dp equality helper and hashed from
 * the raw float.
 */
package app.shape;

import strings.ListFormatter;

import units.DpValues;

public final class CornerRadiusShape extends ShapeType {

    public final float cornerRadius;

    public CornerRadiusShape(float f2) {
        this.cornerRadius = f2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // The identity check skips the dp comparison for the same instance.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CornerRadiusShape)) {
            return false;
        }
        return DpValues.areEqual(this.cornerRadius, ((CornerRadiusShape) obj).cornerRadius);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Float.hashCode(this.cornerRadius);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints as Fat(cornerRadius=...), with the radius formatted by the dp helper.
        return ListFormatter.concat("Fat(cornerRadius=", DpValues.format(this.cornerRadius), ")");
    }
}
