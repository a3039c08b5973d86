// Stand-in for the AMap search SDK's DistanceItem: the distance from one origin to the destination.
package com.amap.api.services.route;

public class DistanceItem {
    private final int originId;
    private final float distance;

    public DistanceItem(int originId, float distance) {
        this.originId = originId;
        this.distance = distance;
    }

    public int getOriginId() { return originId; }
    /** Distance in metres. */
    public float getDistance() { return distance; }
}
