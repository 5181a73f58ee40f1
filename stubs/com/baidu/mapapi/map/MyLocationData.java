// Stand-in for the Baidu map SDK's my-location data: the values of the location marker.
package com.baidu.mapapi.map;

/** Position, heading and accuracy of the my-location marker. */
public class MyLocationData {
    public final double latitude;
    public final double longitude;
    public final float direction;
    public final float accuracy;
    public final float speed;
    public final int satellitesNum;

    MyLocationData(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
        direction = b.direction;
        accuracy = b.accuracy;
        speed = b.speed;
        satellitesNum = b.satellitesNum;
    }

    /** Builds {@link MyLocationData}. */
    public static class Builder {
        private double latitude;
        private double longitude;
        private float direction;
        private float accuracy;
        private float speed;
        private int satellitesNum;

        public Builder latitude(double value) { latitude = value; return this; }

        public Builder longitude(double value) { longitude = value; return this; }

        public Builder direction(float value) { direction = value; return this; }

        public Builder accuracy(float value) { accuracy = value; return this; }

        public Builder speed(float value) { speed = value; return this; }

        public Builder satellitesNum(int value) { satellitesNum = value; return this; }

        public MyLocationData build() { return new MyLocationData(this); }
    }
}
