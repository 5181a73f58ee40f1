// Stand-in for the Baidu map SDK's image factory (nothing is decoded; the map draws no markers).
package com.baidu.mapapi.map;

/** Creates {@link BitmapDescriptor}s. */
public class BitmapDescriptorFactory {
    /**
     * This stub ignores the resource id and decodes no image, while the real factory loads the
     * bitmap from the resource.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
