/*
 * A comparator that ranks GridItems by the straight-line distance from each item's size point to a
 * fixed target point, so a smaller distance sorts first.
 */
package com.s9.launcher;

import android.graphics.PointF;

import java.util.Comparator;

/**
 * Orders grid points by their distance to a screen size, the nearest first.
 */
final class DistanceComparator implements Comparator<GridItem> {
    final DeviceProfile profile;
    final PointF target;

    DistanceComparator(DeviceProfile profile, PointF target) {
        this.profile = profile;
        this.target = target;
    }

    @Override
    public int compare(GridItem a, GridItem b) {
        return Float.compare(distance(a.size), distance(b.size));
    }

    private float distance(PointF p) {
        // For example, a size of (335, 567) against a target of (359, 567) gives dx 24 and dy 0,
        // so the distance is 24.
        float dx = p.x - target.x;
        float dy = p.y - target.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
