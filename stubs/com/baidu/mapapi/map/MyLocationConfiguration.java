// Stand-in for the Baidu map SDK's my-location configuration: FOLLOWING keeps the map centred on
// the my-location data (see BaiduMap), NORMAL leaves the centre where it is.
package com.baidu.mapapi.map;

/** How the my-location marker is shown. */
public class MyLocationConfiguration {
    /**
     * The real SDK also has a COMPASS mode, which this stub lacks.
     */
    public enum LocationMode { NORMAL, FOLLOWING }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final boolean enableArrow;

    MyLocationConfiguration(Builder b) {
        locationMode = b.locationMode;
        enableDirection = b.enableDirection;
        enableArrow = b.enableArrow;
    }

    /** The stand-in draws no marker, so rotation changes nothing. */
    public void setMarkerRotation(boolean rotate) { }

    /** Builds a {@link MyLocationConfiguration}. */
    public static class Builder {
        private final LocationMode locationMode;
        public boolean enableDirection;
        public boolean enableArrow;

        public Builder(LocationMode mode, boolean enableDirection) {
            this.locationMode = mode;
            this.enableDirection = enableDirection;
        }

        public Builder setMarkerRotation(boolean rotate) { return this; }

        public MyLocationConfiguration build() { return new MyLocationConfiguration(this); }
    }
}
