/*
 * Shows the driving route-planning screen. It reads start and end nodes from the launching Intent,
 * attaches the navigation map to a container view, and asks the navigation SDK for a route between
 * them. The request runs at once if the SDK is already initialised, or later when the init-success
 * broadcast arrives. Progress messages for the request come to a main-thread Handler, which shows
 * or dismisses the progress dialog, finishes on failure, and on the navigation-ready message
 * starts navigation and places the guide fragment. A stop broadcast finishes the activity.
 */
package com.gallalor.nav.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.gallalor.bd.nav.R;
import com.gallalor.nav.constants.Constants;
import com.gallalor.nav.ui.fragment.FeedGuideFragment;
import com.garrilix.mvvm.utils.qmui.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车算路页
 */

public class MultiRouteActivity extends AppCompatActivity {

    private static final String TAG = "MultiRouteActivity";

    /**
     * Intent extra key under which the caller must put the start node as a Parcelable
     * BNRoutePlanNode.
     */
    public static final String START_NODE = "start_node";

    /**
     * Intent extra key for the end node, read the same way as START_NODE.
     */
    public static final String END_NODE = "end_node";

    private ViewGroup mMapContent;

    private ProgressDialog mProgressDialog;

    /**
     * Set only by initRoutePlanNode; they stay null if the extras are absent, and routePlan passes
     * them to the SDK unchecked.
     */
    private BNRoutePlanNode mStartNode = null;
    private BNRoutePlanNode mEndNode = null;

    /**
     * 是否已经申请了权限
     */
    private boolean isPermissionRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);

        setContentView(R.layout.activity_driving);

        // The permission request is not awaited; onCreate continues straight into map setup
        // whether or not the user has answered yet.
        requestPermission();

        initView();

        // Must run before the receiver is registered and before the isInited check, since either
        // path calls routePlan with these fields.
        initRoutePlanNode();

        // Needs mMapContent, so initView has to run first or attach gets null.
        BaiduNaviManagerFactory.getMapManager().attach(mMapContent);

        BaiduNaviManagerFactory.getBaiduNaviManager().initSensor();
        BaiduNaviManagerFactory.getMapManager().getMapView();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.sNaviInitSuccessAction);
        filter.addAction(Constants.sNaviStopAction);
        // Registered before the isInited check, so an init that completes after the check still
        // reaches routePlan through the broadcast. Not exported, so only this app's broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }

        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            routePlan(mStartNode, mEndNode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaiduNaviManagerFactory.getMapManager().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaiduNaviManagerFactory.getMapManager().onPause();
    }

    @Override
    protected void onDestroy() {
        // Each call below undoes one made in onCreate and must stay paired with it: detach with
        // attach, unInitSensor with initSensor, unregister with register, dismiss with the dialog.
        super.onDestroy();
        BaiduNaviManagerFactory.getMapManager().detach(mMapContent);
        BaiduNaviManagerFactory.getBaiduNaviManager().unInitSensor();
        unregisterReceiver(mReceiver);
        mProgressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the planning dialog is showing. Otherwise it finishes the activity
        // without calling super, so a guide fragment on the back stack is not popped by back.
        if (null == mProgressDialog || !mProgressDialog.isShowing()) {
            finish();
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast with no action is ignored rather than reaching the switch, which would
            // throw on a null string.
            if (action == null) {
                return;
            }
            switch (action) {
                case Constants.sNaviInitSuccessAction:
                    // Reached when the SDK finishes initialising after onCreate's isInited check
                    // came back false.
                    routePlan(mStartNode, mEndNode);
                    break;
                case Constants.sNaviStopAction:
                    finish();
                    break;
            }
        }
    };

    /**
     * Creates the progress dialog here so it is non-null for the handler and for onDestroy's
     * dismiss.
     */
    private void initView() {
        initActionBar();

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("正在算路中...");
        // Neither back nor an outside touch closes the dialog, so only the handler's and
        // onDestroy's dismiss calls close it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mMapContent = findViewById(R.id.map_container);
    }
    
    private void initRoutePlanNode() {
        Intent intent = getIntent();
        // getParcelableExtra returns null when the key is missing.
        mStartNode = intent.getParcelableExtra(START_NODE);
        mEndNode = intent.getParcelableExtra(END_NODE);
    }

    /**
     * Builds a two-element list in start, end order and hands it to the SDK; results come back
     * only through the Handler below, not as a return value.
     */
    private void routePlan(BNRoutePlanNode sNode, BNRoutePlanNode eNode) {
        List<BNRoutePlanNode> nodeList = new ArrayList<>();
        nodeList.add(sNode);
        nodeList.add(eNode);
        // The Handler is bound to the main looper, so dialog, toast and fragment work in
        // handleMessage runs on the UI thread whatever thread the SDK posts from.
        BaiduNaviManagerFactory.getRoutePlanManager().routePlan(nodeList, 1,
                null, new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            // 算路开始
                            case 1000:
                                Log.d(TAG, "算路开始!");
                                try {
                                    // Errors from show() are swallowed so that a message arriving
                                    // while the window cannot show a dialog does not crash the
                                    // handler.
                                    mProgressDialog.show();
                                } catch (Throwable t) {
                                }
                                break;
                            // This code only finishes the activity; the dialog is left for
                            // onDestroy to dismiss.
                            case 1001:
                                finish();
                                break;
                            // 算路成功
                            case 1002:
                                Log.d(TAG, "成功!");
                                break;
                            // 算路失败
                            case 1003:
                                // getApplicationContext is used so the toast outlives the activity
                                // that finish() is about to close.
                                Toast.makeText(getApplicationContext(), "算路失败", Toast.LENGTH_SHORT).show();
                                if (mProgressDialog != null) {
                                    try {
                                        mProgressDialog.dismiss();
                                    } catch (Throwable t) {
                                    }
                                }
                                // Finishing here means onDestroy runs dismiss a second time on the
                                // same dialog.
                                finish();
                                break;
                            case 8000:
                                if (mProgressDialog != null) {
                                    try {
                                        mProgressDialog.dismiss();
                                    } catch (Throwable t) {
                                    }
                                }
                                // 可以开启导航
                                BaiduNaviManagerFactory.getRouteResultManager().startNavi();
                                // The guide fragment goes into R.id.fragment_content under the tag
                                // "RouteGuide", replacing whatever that container held.
                                final FragmentManager fm = getSupportFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                Fragment mRouteGuideFragment = new FeedGuideFragment();
                                ft.replace(R.id.fragment_content, mRouteGuideFragment, "RouteGuide");
                                ft.addToBackStack(null);
                                // Allows the commit even if the message lands after the activity
                                // saved its state; the transaction can then be lost on restore
                                // instead of throwing.
                                ft.commitAllowingStateLoss();
                                break;
                        }
                    }
                });
    }

    private void initActionBar() {
    }
    
    /**
     * Skips the request below API 23, where permissions are granted at install. It also skips it
     * on any call after the first for this instance.
     */
    private void requestPermission() {
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isPermissionRequested) {
            return;
        }
        isPermissionRequested = true;
        ArrayList<String> permissions = new ArrayList<>();
        String[] permissionArray = {
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.FOREGROUND_SERVICE
        };
        // 逐个判断权限是否已经通过
        for (String perm : permissionArray) {
            // Only permissions not yet granted are collected, so a fully granted set sends no
            // request at all.
            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(perm)) {
                permissions.add(perm);
            }
        }
        if (!permissions.isEmpty()) {
            // Uses request code 0; nothing in this class reads the result.
            requestPermissions(permissions.toArray(new String[permissions.size()]), 0);
        }
    }
}
