/*
 * Maps layout resource ids and view tags to data-binding classes for ten layouts of this module.
 * getDataBinder turns a resource id into a small local index through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag against the string expected for that layout, and builds the matching
 * binding. getLayoutId goes the other way, from tag to resource id, through InnerLayoutIdLookup.
 * convertBrIdToString resolves variable ids through InnerBrLookup, and collectDependencies returns
 * the mappers of the libraries this module uses.
 */
package com.gallalor.splash;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gallalor.splash.databinding.ActivityFeedWebBindingImpl;
import com.gallalor.splash.databinding.ActivityMainBindingImpl;
import com.gallalor.splash.databinding.ActivityToolErrorBindingImpl;
import com.gallalor.splash.databinding.ActivityToolMainBindingImpl;
import com.gallalor.splash.databinding.DialogReAgreementBindingImpl;
import com.gallalor.splash.databinding.DialogUserGreementBindingImpl;
import com.gallalor.splash.databinding.FeedHomeSplashActivity2BindingImpl;
import com.gallalor.splash.databinding.FeedHomeSplashActivityBindingImpl;
import com.gallalor.splash.databinding.FragmentErrorPageBindingImpl;
import com.gallalor.splash.databinding.FragmentFeedWebHomeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYFEEDWEB = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYTOOLERROR = 3;

  private static final int LAYOUT_ACTIVITYTOOLMAIN = 4;

  private static final int LAYOUT_DIALOGREAGREEMENT = 5;

  private static final int LAYOUT_DIALOGUSERGREEMENT = 6;

  private static final int LAYOUT_FEEDHOMESPLASHACTIVITY = 7;

  private static final int LAYOUT_FEEDHOMESPLASHACTIVITY2 = 8;

  private static final int LAYOUT_FRAGMENTERRORPAGE = 9;

  private static final int LAYOUT_FRAGMENTFEEDWEBHOME = 10;

  /**
   * Sized for exactly the ten entries the static block puts in.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_web, LAYOUT_ACTIVITYFEEDWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tool_error, LAYOUT_ACTIVITYTOOLERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tool_main, LAYOUT_ACTIVITYTOOLMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_re_agreement, LAYOUT_DIALOGREAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_user_greement, LAYOUT_DIALOGUSERGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feed_home_splash_activity, LAYOUT_FEEDHOMESPLASHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feed_home_splash_activity2, LAYOUT_FEEDHOMESPLASHACTIVITY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_error_page, LAYOUT_FRAGMENTERRORPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_web_home, LAYOUT_FRAGMENTFEEDWEBHOME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_main yields 2 and selects the ActivityMainBindingImpl case,
    // while an id from another module yields 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag was not inflated as a binding layout, so this is treated as an
      // error rather than a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFEEDWEB: {
          // Each case compares the tag with one exact string. A known layout with any other tag
          // throws IllegalArgumentException instead of returning null, so a mismatched view fails
          // at once.
          if ("layout/activity_feed_web_0".equals(tag)) {
            return new ActivityFeedWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOOLERROR: {
          if ("layout/activity_tool_error_0".equals(tag)) {
            return new ActivityToolErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tool_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOOLMAIN: {
          if ("layout/activity_tool_main_0".equals(tag)) {
            return new ActivityToolMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tool_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREAGREEMENT: {
          if ("layout/dialog_re_agreement_0".equals(tag)) {
            return new DialogReAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_re_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSERGREEMENT: {
          if ("layout/dialog_user_greement_0".equals(tag)) {
            return new DialogUserGreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_greement is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDHOMESPLASHACTIVITY: {
          if ("layout/feed_home_splash_activity_0".equals(tag)) {
            return new FeedHomeSplashActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_home_splash_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDHOMESPLASHACTIVITY2: {
          if ("layout/feed_home_splash_activity2_0".equals(tag)) {
            return new FeedHomeSplashActivity2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_home_splash_activity2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTERRORPAGE: {
          if ("layout/fragment_error_page_0".equals(tag)) {
            return new FragmentErrorPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_error_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDWEBHOME: {
          if ("layout/fragment_feed_web_home_0".equals(tag)) {
            return new FragmentFeedWebHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_web_home is invalid. Received: " + tag);
        }
      }
    }
    // Null here tells the caller this mapper does not own the layout, so the dependency mappers
    // can be tried.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array returns null before the lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // None of the ten layouts has a multi-root binding here, so this method only checks the tag
    // and then returns null or throws.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered the same way as an unknown one, with 0.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_main_0" maps to R.layout.activity_main. A tag not in the map
    // gives null, which is turned into 0 rather than unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 10, since only those keys are stored.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 7 matches the seven mappers added below, one per dependent library, in a fixed
    // order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.example.library_mvvm.DataBinderMapperImpl());
    result.add(new com.gallalor.bd.nav.DataBinderMapperImpl());
    result.add(new com.gallalor.pluginhost.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds the binding variable names by id, keys 0 to 10, with 0 bound to "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callback");
      sKeys.put(2, "click");
      sKeys.put(3, "controller");
      sKeys.put(4, "errorDes");
      sKeys.put(5, "errorDescription");
      sKeys.put(6, "fragment");
      sKeys.put(7, "isTransparent");
      sKeys.put(8, "mIsTransparent");
      sKeys.put(9, "resource");
      sKeys.put(10, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The inverse of INTERNAL_LAYOUT_ID_LOOKUP's keys: each expected tag string points at the
     * layout resource id it belongs to.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_feed_web_0", R.layout.activity_feed_web);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_tool_error_0", R.layout.activity_tool_error);
      sKeys.put("layout/activity_tool_main_0", R.layout.activity_tool_main);
      sKeys.put("layout/dialog_re_agreement_0", R.layout.dialog_re_agreement);
      sKeys.put("layout/dialog_user_greement_0", R.layout.dialog_user_greement);
      sKeys.put("layout/feed_home_splash_activity_0", R.layout.feed_home_splash_activity);
      sKeys.put("layout/feed_home_splash_activity2_0", R.layout.feed_home_splash_activity2);
      sKeys.put("layout/fragment_error_page_0", R.layout.fragment_error_page);
      sKeys.put("layout/fragment_feed_web_home_0", R.layout.fragment_feed_web_home);
    }
  }
}
