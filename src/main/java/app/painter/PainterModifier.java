/*
 * Layout and draw modifier that sizes its content from an image painter's intrinsic size and
 * paints that painter scaled and aligned behind the content. During measure, computeScaledSize
 * turns the incoming constraints into a single size. Bounded constraints with intrinsic sizing
 * off, or fixed constraints, use the max size. Otherwise the intrinsic size is fitted into the
 * constraints and scaled by contentScale. The four intrinsic-measurement methods reuse that path.
 * draw repeats the scaling against the real draw area, aligns the result, shifts the canvas,
 * paints, restores the shift, and then draws the child content.
 */
package app.painter;

import app.elements.AlignmentRule;
import app.elements.ModifierNode;

import app.ui.actions.DrawingNode;
import app.ui.actions.LayoutScope;
import app.ui.actions.MeasuringNode;

import app.ui.shared.DateFormatter;

import sizing.ComposableDispatcher;

import drawing.ContentPainter;

import callbacks.PlacementCallback;

import layout.ComposableLayoutHost;
import layout.IntrinsicScope;
import layout.MeasureOutcome;
import layout.MeasureTarget;
import layout.ScaleMath;
import layout.ScaleMode;
import layout.ScheduleNode;

import geometry.Sizes;

import metrics.SizePacker;

import units.ConstraintsUtil;

import graphics.TintFilter;

public final class PainterModifier extends ModifierNode implements MeasuringNode, DrawingNode {

    public painting.ImagePainter painter;

    public boolean sizeToIntrinsics;

    /**
     * Positions the scaled paint inside the draw area, taking layout direction into account.
     */
    public AlignmentRule alignment;

    /**
     * Opacity handed straight to the painter on each draw.
     */
    public float alpha;

    public TintFilter colorFilter;

    /**
     * Supplies the scale factor between source size and target size, both when measuring and when
     * drawing.
     */
    public ScaleMode contentScale;

    public static boolean hasFiniteHeight(long size) {
        // 9205357640488583168L marks an unspecified size
        if (Sizes.equal(size, 9205357640488583168L)) {
            return false;
        }
        // An infinite or NaN height also fails, so only a usable number passes.
        float height = Sizes.height(size);
        if (Float.isInfinite(height) || Float.isNaN(height)) {
            return false;
        }
        return true;
    }

    public static boolean hasFiniteWidth(long size) {
        if (Sizes.equal(size, 9205357640488583168L)) {
            return false;
        }
        float width = Sizes.width(size);
        if (Float.isInfinite(width) || Float.isNaN(width)) {
            return false;
        }
        return true;
    }

    @Override // app.elements.ModifierNode
    public final boolean autoInvalidate() {
        return false;
    }

    public final long computeScaledSize(long constraints) {
        boolean hasBoundedSize;
        boolean hasFixedSize;
        if (!ConstraintsUtil.hasBoundedWidth(constraints) || !ConstraintsUtil.hasBoundedHeight(constraints)) {
            hasBoundedSize = false;
        } else {
            hasBoundedSize = true;
        }
        if (!ConstraintsUtil.hasFixedWidth(constraints) || !ConstraintsUtil.hasFixedHeight(constraints)) {
            hasFixedSize = false;
        } else {
            hasFixedSize = true;
        }
        // Example: constraints fixed at 100x50 give 100x50 whatever the painter reports. Bounded
        // constraints such as 0..200 by 0..300 with intrinsic sizing off give 200x300.
        if ((!isIntrinsicSizeUsed() && hasBoundedSize) || hasFixedSize) {
            return ConstraintsUtil.copy(constraints, ConstraintsUtil.maxWidth(constraints), 0, ConstraintsUtil.maxHeight(constraints), 0, 10);
        }
        long intrinsicSize = this.painter.intrinsicSize();
        // Unknown intrinsic dimensions fall back to the constraint minimum; known ones are
        // rounded, then both are clamped into the constraints.
        int width = hasFiniteWidth(intrinsicSize) ? Math.round(Sizes.width(intrinsicSize)) : ConstraintsUtil.minWidth(constraints);
        int height = hasFiniteHeight(intrinsicSize) ? Math.round(Sizes.height(intrinsicSize)) : ConstraintsUtil.minHeight(constraints);
        long scaledSize = SizePacker.pack(DateFormatter.constrainWidth(width, constraints), DateFormatter.constrainHeight(height, constraints));
        if (isIntrinsicSizeUsed()) {
            // The source for scaling keeps the painter's real dimensions where they are finite and
            // borrows the clamped size for the missing ones.
            long srcSize = SizePacker.pack(!hasFiniteWidth(this.painter.intrinsicSize()) ? Sizes.width(scaledSize) : Sizes.width(this.painter.intrinsicSize()), !hasFiniteHeight(this.painter.intrinsicSize()) ? Sizes.height(scaledSize) : Sizes.height(this.painter.intrinsicSize()));
            // A zero target dimension skips the scale factor and gives zero size. Example:
            // intrinsic 50x100 within 0..200 by 0..200 clamps to 50x100; if contentScale yields 2
            // on both axes, the result is 100x200.
            if (Sizes.width(scaledSize) != 0.0f && Sizes.height(scaledSize) != 0.0f) {
                scaledSize = ScaleMath.times(srcSize, this.contentScale.scaleFactor(srcSize, scaledSize));
            } else {
                scaledSize = 0;
            }
        }
        // The scaled size is rounded and clamped once more, so the final size stays within the
        // incoming constraints.
        return ConstraintsUtil.copy(constraints, DateFormatter.constrainWidth(Math.round(Sizes.width(scaledSize)), constraints), 0, DateFormatter.constrainHeight(Math.round(Sizes.height(scaledSize)), constraints), 0, 10);
    }

    public final boolean isIntrinsicSizeUsed() {
        // True only when the flag is set and the painter reports a size other than the unspecified
        // marker.
        return this.sizeToIntrinsics && this.painter.intrinsicSize() != 9205357640488583168L;
    }

    @Override // app.ui.actions.MeasuringNode
    public final int maxIntrinsicHeight(IntrinsicScope intrinsicScope, MeasureTarget measurable, int extent) {
        if (isIntrinsicSizeUsed()) {
            // Builds constraints from the extent, runs them through computeScaledSize and takes
            // their min height, never reporting less than the child's own answer.
            return Math.max(ConstraintsUtil.minHeight(computeScaledSize(DateFormatter.create(extent, 0, 13))), measurable.maxIntrinsicHeight(extent));
        }
        return measurable.maxIntrinsicHeight(extent);
    }

    @Override // app.ui.actions.MeasuringNode
    public final int maxIntrinsicWidth(IntrinsicScope intrinsicScope, MeasureTarget measurable, int extent) {
        if (isIntrinsicSizeUsed()) {
            // Same approach for width, taking the min width of the computed constraints instead.
            return Math.max(ConstraintsUtil.minWidth(computeScaledSize(DateFormatter.create(0, extent, 7))), measurable.maxIntrinsicWidth(extent));
        }
        return measurable.maxIntrinsicWidth(extent);
    }

    @Override // app.ui.actions.MeasuringNode
    public final int minIntrinsicHeight(IntrinsicScope intrinsicScope, MeasureTarget measurable, int extent) {
        if (isIntrinsicSizeUsed()) {
            // The min variants mirror the max ones and differ only in which child intrinsic they
            // are compared against.
            return Math.max(ConstraintsUtil.minHeight(computeScaledSize(DateFormatter.create(extent, 0, 13))), measurable.minIntrinsicHeight(extent));
        }
        return measurable.minIntrinsicHeight(extent);
    }

    @Override // app.ui.actions.MeasuringNode
    public final int minIntrinsicWidth(IntrinsicScope intrinsicScope, MeasureTarget measurable, int extent) {
        if (isIntrinsicSizeUsed()) {
            return Math.max(ConstraintsUtil.minWidth(computeScaledSize(DateFormatter.create(0, extent, 7))), measurable.minIntrinsicWidth(extent));
        }
        return measurable.minIntrinsicWidth(extent);
    }

    @Override // app.ui.actions.MeasuringNode
    public final MeasureOutcome measure(ScheduleNode scope, MeasureTarget measurable, long constraints) {
        // The child is measured with the computed constraints, and this node takes exactly the
        // child's resulting size.
        ComposableLayoutHost placeable = measurable.measure(computeScaledSize(constraints));
        return ScheduleNode.layout(scope, placeable.width, placeable.height, new PlacementCallback(17, placeable));
    }

    @Override // app.ui.actions.DrawingNode
    public final void draw(LayoutScope scope) {
        float srcWidth;
        // Missing intrinsic dimensions fall back to the draw area, so a painter with no size
        // starts from the full area before scaling.
        long intrinsicSize = this.painter.intrinsicSize();
        if (hasFiniteWidth(intrinsicSize)) {
            srcWidth = Sizes.width(intrinsicSize);
        } else {
            srcWidth = Sizes.width(scope.drawScope.size());
        }
        float srcHeight = hasFiniteHeight(intrinsicSize) ? Sizes.height(intrinsicSize) : Sizes.height(scope.drawScope.size());
        long scaledSize = SizePacker.pack(srcWidth, srcHeight);
        // A zero-width or zero-height area paints at zero size and skips the scale factor.
        if (Sizes.width(scope.drawScope.size()) == 0.0f || Sizes.height(scope.drawScope.size()) == 0.0f) {
            scaledSize = 0;
        } else {
            scaledSize = ScaleMath.times(scaledSize, this.contentScale.scaleFactor(scaledSize, scope.drawScope.size()));
        }
        long size = scaledSize;
        AlignmentRule alignment = this.alignment;
        // Alignment works in whole pixels, so both sizes are rounded first. Example: a 40x40 paint
        // centered in a 100x60 area gives the offset (30, 10).
        long paintSize = ComposableDispatcher.intSize(Math.round(Sizes.width(size)), Math.round(Sizes.height(size)));
        ContentPainter drawScope = scope.drawScope;
        long offset = alignment.align(paintSize, ComposableDispatcher.intSize(Math.round(Sizes.width(drawScope.size())), Math.round(Sizes.height(drawScope.size()))), scope.getLayoutDirection());
        // The packed offset holds x in the high 32 bits and y in the low 32 bits.
        float dx = (int) (offset >> 32);
        float dy = (int) (offset & 4294967295L);
        ((drawing.CanvasTransform) scope.drawScope.drawContext.transform).translate(dx, dy);
        try {
            // Undoing the shift in finally keeps a throwing painter from leaving the canvas
            // translated for later drawing.
            this.painter.draw(scope, size, this.alpha, this.colorFilter);
        } finally {
            ((drawing.CanvasTransform) scope.drawScope.drawContext.transform).translate(-dx, -dy);
        }
        // Child content is drawn after the painter, so it appears on top of it.
        scope.drawContent();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "PainterModifier(painter=" + this.painter + ", sizeToIntrinsics=" + this.sizeToIntrinsics + ", alignment=" + this.alignment + ", alpha=" + this.alpha + ", colorFilter=" + this.colorFilter + ")";
    }
}
