/*
 * getDataBinder turns a layout resource id into a local number from 1 to 4, checks the root view's
 * tag against that layout's tag string, and builds the matching binding. A layout id from another
 * module gives null, so other mappers can answer it. getLayoutId goes the other way, from tag
 * string to resource id, and convertBrIdToString names variable ids. collectDependencies lists
 * three further mappers for a merged mapper to consult.
 */
package com.gallalor.bd.nav;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gallalor.bd.nav.databinding.FragmentFeedCsLayoutBindingImpl;
import com.gallalor.bd.nav.databinding.FragmentFeedDhLayoutBindingImpl;
import com.gallalor.bd.nav.databinding.FragmentFeedGuideLayoutBindingImpl;
import com.gallalor.bd.nav.databinding.FragmentFeedRouteResultBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the navigation module's layout resource ids to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of this module's.
   */
  private static final int LAYOUT_FRAGMENTFEEDCSLAYOUT = 1;

  private static final int LAYOUT_FRAGMENTFEEDDHLAYOUT = 2;

  private static final int LAYOUT_FRAGMENTFEEDGUIDELAYOUT = 3;

  private static final int LAYOUT_FRAGMENTFEEDROUTERESULT = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_cs_layout, LAYOUT_FRAGMENTFEEDCSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_dh_layout, LAYOUT_FRAGMENTFEEDDHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_guide_layout, LAYOUT_FRAGMENTFEEDGUIDELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_route_result, LAYOUT_FRAGMENTFEEDROUTERESULT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table gives 0, skips the block and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root must carry the tag string written into its layout, such as
      // "layout/fragment_feed_cs_layout_0"; a view without a tag throws instead of being bound.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTFEEDCSLAYOUT: {
          // A tag that names another layout, for example the dh tag passed with the cs layout id,
          // throws instead of binding the wrong views.
          if ("layout/fragment_feed_cs_layout_0".equals(tag)) {
            return new FragmentFeedCsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_cs_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDDHLAYOUT: {
          if ("layout/fragment_feed_dh_layout_0".equals(tag)) {
            return new FragmentFeedDhLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_dh_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDGUIDELAYOUT: {
          if ("layout/fragment_feed_guide_layout_0".equals(tag)) {
            return new FragmentFeedGuideLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_guide_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDROUTERESULT: {
          if ("layout/fragment_feed_route_result_0".equals(tag)) {
            return new FragmentFeedRouteResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_route_result is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked: for a known layout a missing tag throws, and every
      // other path returns null, because no case here builds a binding from several roots.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is treated like an unknown one.
    if (tag == null) {
      return 0;
    }
    // For "layout/fragment_feed_guide_layout_0" this returns R.layout.fragment_feed_guide_layout;
    // the null check avoids unboxing a missing key.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id that has no name, such as 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 fits the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class, its table is built only when it is first read, which is on the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(2, "click");
      sKeys.put(10, "vm");
    }
  }

  /**
   * The keys are the same tag strings that getDataBinder compares, and each value is the resource
   * id whose local number leads to that comparison.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/fragment_feed_cs_layout_0", R.layout.fragment_feed_cs_layout);
      sKeys.put("layout/fragment_feed_dh_layout_0", R.layout.fragment_feed_dh_layout);
      sKeys.put("layout/fragment_feed_guide_layout_0", R.layout.fragment_feed_guide_layout);
      sKeys.put("layout/fragment_feed_route_result_0", R.layout.fragment_feed_route_result);
    }
  }
}
