// Stand-in for the Baidu navigation SDK's route node: a parcelable point (name and description
// are not kept: nothing shows them).
package com.baidu.navisdk.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/** A start or end point of a route. */
public class BNRoutePlanNode implements Parcelable {
    private final double latitude;
    private final double longitude;

    BNRoutePlanNode(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<BNRoutePlanNode> CREATOR = new Creator<BNRoutePlanNode>() {
        @Override
        public BNRoutePlanNode createFromParcel(Parcel in) {
            return new BNRoutePlanNode(in.readDouble(), in.readDouble());
        }

        @Override
        public BNRoutePlanNode[] newArray(int size) {
            return new BNRoutePlanNode[size];
        }
    };

    /** Builds a {@link BNRoutePlanNode}. */
    public static class Builder {
        private double latitude;
        private double longitude;

        public Builder latitude(double value) { latitude = value; return this; }

        public Builder longitude(double value) { longitude = value; return this; }

        /**
         * Ignores the name, and description below ignores its text, unlike the navigation SDK's
         * node, which keeps both; only latitude and longitude reach the node and its parcel.
         */
        public Builder name(String value) { return this; }

        public Builder description(String value) { return this; }

        public BNRoutePlanNode build() { return new BNRoutePlanNode(latitude, longitude); }
    }
}
