// Stand-in for the Baidu location SDK's fix: LocationClient fills it from Android's last known
// GPS location (speed in m/s, bearing as direction, accuracy as radius; no city lookup).
package com.baidu.location;

/** One location fix. */
public class BDLocation {
    private double latitude;
    private double longitude;
    private float speed;
    private float direction;
    private float radius;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public float getDirection() { return direction; }
    public void setDirection(float direction) { this.direction = direction; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    /** Null: the stand-in does no reverse geocoding. */
    public String getCity() { return null; }
}
