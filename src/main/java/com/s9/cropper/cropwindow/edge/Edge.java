package com.s9.cropper.cropwindow.edge;

import android.graphics.Rect;

/**
 * The four sides of the crop window, in view coordinates. LEFT and RIGHT are x values, TOP and
 * BOTTOM y values. There is one crop window at a time, so the coordinates are shared.
 */
public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    /** The crop window never gets narrower or lower than this. */
    public static final float MIN_CROP_LENGTH = 40f;

    private float coordinate;

    public final float getCoordinate() {
        return coordinate;
    }

    public final void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public final void offset(float distance) {
        coordinate += distance;
    }

    public static float getWidth() {
        return RIGHT.coordinate - LEFT.coordinate;
    }

    public static float getHeight() {
        return BOTTOM.coordinate - TOP.coordinate;
    }

    /**
     * Moves this edge to the touch point, kept inside the image rect (snapping to its side within
     * snapMargin) and at least MIN_CROP_LENGTH from the opposite edge.
     */
    public final void moveTo(float x, float y, Rect imageRect, float snapMargin, float aspectRatio) {
        switch (this) {
            case LEFT:
                coordinate = x - imageRect.left < snapMargin ? imageRect.left
                        : Math.min(x, RIGHT.coordinate - MIN_CROP_LENGTH);
                break;
            case TOP:
                coordinate = y - imageRect.top < snapMargin ? imageRect.top
                        : Math.min(y, BOTTOM.coordinate - MIN_CROP_LENGTH);
                break;
            case RIGHT:
                coordinate = imageRect.right - x < snapMargin ? imageRect.right
                        : Math.max(x, LEFT.coordinate + MIN_CROP_LENGTH);
                break;
            default:
                coordinate = imageRect.bottom - y < snapMargin ? imageRect.bottom
                        : Math.max(y, TOP.coordinate + MIN_CROP_LENGTH);
                break;
        }
    }

    /** Sets this edge from the other three so that width / height equals the aspect ratio. */
    public final void adjustCoordinate(float aspectRatio) {
        switch (this) {
            case LEFT:
                coordinate = RIGHT.coordinate - getHeight() * aspectRatio;
                break;
            case TOP:
                coordinate = BOTTOM.coordinate - getWidth() / aspectRatio;
                break;
            case RIGHT:
                coordinate = LEFT.coordinate + getHeight() * aspectRatio;
                break;
            default:
                coordinate = TOP.coordinate + getWidth() / aspectRatio;
                break;
        }
    }

    /** Whether this edge is outside the image rect or closer than margin to its side. */
    public final boolean isOutsideMargin(Rect rect, float margin) {
        switch (this) {
            case LEFT:
                return coordinate - rect.left < margin;
            case TOP:
                return coordinate - rect.top < margin;
            case RIGHT:
                return rect.right - coordinate < margin;
            default:
                return rect.bottom - coordinate < margin;
        }
    }

    /** Moves this edge onto the matching side of the rect and returns how far it moved. */
    public final float snapToRect(Rect rect) {
        float shift = snapOffset(rect);
        coordinate += shift;
        return shift;
    }

    /**
     * Whether snapping the given side edge onto the rect (the opposite side moving by as much the
     * other way, as the side handlers do) would push this edge, recomputed for the aspect ratio,
     * out of the rect.
     */
    public final boolean wouldExceedBounds(Edge snapped, Rect rect, float aspectRatio) {
        float shift = snapped.snapOffset(rect);
        float length = snapped == LEFT || snapped == RIGHT ? getWidth() : getHeight();
        float snappedLength = snapped == LEFT || snapped == TOP ? length - 2 * shift : length + 2 * shift;
        switch (this) {
            case TOP:
                return BOTTOM.coordinate - snappedLength / aspectRatio < rect.top;
            case BOTTOM:
                return TOP.coordinate + snappedLength / aspectRatio > rect.bottom;
            case LEFT:
                return RIGHT.coordinate - snappedLength * aspectRatio < rect.left;
            default:
                return LEFT.coordinate + snappedLength * aspectRatio > rect.right;
        }
    }

    private float snapOffset(Rect rect) {
        switch (this) {
            case LEFT:
                return rect.left - coordinate;
            case TOP:
                return rect.top - coordinate;
            case RIGHT:
                return rect.right - coordinate;
            default:
                return rect.bottom - coordinate;
        }
    }
}
