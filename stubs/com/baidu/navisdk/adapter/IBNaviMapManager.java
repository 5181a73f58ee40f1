// Stand-in for the Baidu navigation SDK's map manager: hands out a plain view as the map.
package com.baidu.navisdk.adapter;

import android.view.View;
import android.view.ViewGroup;

/** The navigation map view and its place in the layout. */
public interface IBNaviMapManager {
    void attach(ViewGroup container);

    void detach(ViewGroup container);

    View getMapView();

    void onResume();

    void onPause();
}
