/*
 * Connects a view model and a FeedDhFragment.ProxyClick click handler to the views of its layout.
 * The constructor collects 54 views from the inflated root, and its closing invalidateAll marks a
 * full rebind. executeBindings then attaches thirteen click listeners and sets three visibilities
 * from vm.showSearchResult. Setters and the LiveData change hook only raise bits in mDirtyFlags
 * under the instance lock and request a rebind, while executeBindings snapshots and clears those
 * bits before acting on them. Each listener carries a numeric source id that
 * _internalCallbackOnClick maps to a ProxyClick method, reading mClick when the click happens.
 */
package com.gallalor.bd.nav.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallalor.bd.nav.BR;
import com.gallalor.bd.nav.R;

/**
 * Implements the callback Listener so the listener objects built in the constructor can route
 * clicks back into _internalCallbackOnClick.
 */
public class FragmentFeedDhLayoutBindingImpl extends FragmentFeedDhLayoutBinding implements com.gallalor.bd.nav.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so null is handed to mapBindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view found by id to its slot in the bindings array; slots 16 to 53 come from
        // this table, while slots 0 to 15 are filled by mapBindings from the views' own tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.include_copyright, 16);
        sViewsWithIds.put(R.id.emptyLayout, 17);
        sViewsWithIds.put(R.id.flTranslucent, 18);
        sViewsWithIds.put(R.id.mapLayout, 19);
        sViewsWithIds.put(R.id.topIndexView, 20);
        sViewsWithIds.put(R.id.topIndexView2, 21);
        sViewsWithIds.put(R.id.topIndexView3, 22);
        sViewsWithIds.put(R.id.topIndexView4, 23);
        sViewsWithIds.put(R.id.centerIndexView, 24);
        sViewsWithIds.put(R.id.centerIndexView2, 25);
        sViewsWithIds.put(R.id.centerIndexView3, 26);
        sViewsWithIds.put(R.id.centerIndexView4, 27);
        sViewsWithIds.put(R.id.bottomIndexView, 28);
        sViewsWithIds.put(R.id.bottomIndexView2, 29);
        sViewsWithIds.put(R.id.bottomIndexView3, 30);
        sViewsWithIds.put(R.id.bottomIndexView4, 31);
        sViewsWithIds.put(R.id.bottomIndex1View, 32);
        sViewsWithIds.put(R.id.bottomIndex2View2, 33);
        sViewsWithIds.put(R.id.bottomIndex3View3, 34);
        sViewsWithIds.put(R.id.bottomIndex4View4, 35);
        sViewsWithIds.put(R.id.searchLayout, 36);
        sViewsWithIds.put(R.id.searchIv, 37);
        sViewsWithIds.put(R.id.inputEditText, 38);
        sViewsWithIds.put(R.id.actionLayout, 39);
        sViewsWithIds.put(R.id.loadingActionLayout, 40);
        sViewsWithIds.put(R.id.loadingIv, 41);
        sViewsWithIds.put(R.id.clearActionLayout, 42);
        sViewsWithIds.put(R.id.cleanLineView, 43);
        sViewsWithIds.put(R.id.distanceLayout, 44);
        sViewsWithIds.put(R.id.distanceBackTv, 45);
        sViewsWithIds.put(R.id.resultTv, 46);
        sViewsWithIds.put(R.id.resultUnitTv, 47);
        sViewsWithIds.put(R.id.bg1, 48);
        sViewsWithIds.put(R.id.searchList, 49);
        sViewsWithIds.put(R.id.selectLocationLayout, 50);
        sViewsWithIds.put(R.id.locationTitleTv, 51);
        sViewsWithIds.put(R.id.locationContentTv, 52);
        sViewsWithIds.put(R.id.pathTv, 53);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * These three ShapeLinearLayouts (slots 11 to 13) are held only here and serve only as click
     * targets for source ids 9, 10 and 11.
     */
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout mboundView11;
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout mboundView12;
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout mboundView13;
    /**
     * There is one listener per source id from 1 to 13; each is created once in the constructor
     * and reused on every rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks root and fills a 54-slot array, made of 16 tagged slots plus the 38 ids in
     * sViewsWithIds, which the private constructor then unpacks.
     */
    public FragmentFeedDhLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    private FragmentFeedDhLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only vm.showSearchResult, registered under
        // id 0 in executeBindings. Slots are passed in the order the superclass constructor
        // declares its views, not in slot order.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (android.widget.ImageView) bindings[1]
            , (com.hjq.shape.view.ShapeView) bindings[48]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[31]
            , (com.hjq.shape.view.ShapeImageView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[27]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (com.hjq.shape.view.ShapeView) bindings[43]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[45]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[44]
            , (android.view.View) bindings[17]
            , (android.widget.FrameLayout) bindings[18]
            , (android.view.View) bindings[16]
            , (android.widget.EditText) bindings[38]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[51]
            , (android.widget.FrameLayout) bindings[19]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[15]
            , (android.widget.TextView) bindings[53]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (com.hjq.shape.view.ShapeTextView) bindings[4]
            , (android.widget.ImageView) bindings[37]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[36]
            , (com.hjq.shape.layout.ShapeRecyclerView) bindings[49]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[9]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[50]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            );
        // Clears the tag left on each view taken from a tagged slot, now that a field holds the
        // view.
        this.backIv.setTag(null);
        this.bottomLayout.setTag(null);
        this.cancelTv.setTag(null);
        this.cancelTv2.setTag(null);
        this.centerLayout.setTag(null);
        this.cleanIv.setTag(null);
        this.distanceBackIv.setTag(null);
        // Slot 0 is the root ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.pathBtn.setTag(null);
        this.resultDeleteIv.setTag(null);
        this.resultShareIv.setTag(null);
        this.searchBtn.setTag(null);
        this.searchResultLayout.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding from that root can
        // find it.
        setRootTag(root);
        // listeners
        mCallback11 = new com.gallalor.bd.nav.generated.callback.OnClickListener(this, 11);
        mCallback6 = new com.gallalor.bd.nav.generated.callback.OnClickListener(this, 6);
        mCallback2 = new com.gallalor.bd.nav.generated.callback.OnClickListener(this, 2);
        mCallback12 = new com.gallalor.bd.nav.generated.callback.OnClickListener(this, 12);
        mCallback9 = new com.gallalor.bd.nav.generated.callback.OnClickListener(this, 9);
        mCallback5 = new com.gallalor.bd.nav.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.gallalor.bd.nav.generated.callback.OnClickListener(this, 1);
        mCallback13 = new com.gallalor.bd.nav.generated.callback.OnClickListener(this, 13);
        mCallback8 = new com.gallalor.bd.nav.generated.callback.OnClickListener(this, 8);
        mCallback4 = new com.gallalor.bd.nav.generated.callback.OnClickListener(this, 4);
        mCallback10 = new com.gallalor.bd.nav.generated.callback.OnClickListener(this, 10);
        mCallback7 = new com.gallalor.bd.nav.generated.callback.OnClickListener(this, 7);
        mCallback3 = new com.gallalor.bd.nav.generated.callback.OnClickListener(this, 3);
        // Raises only bit 0x8, so the first executeBindings both attaches the listeners and
        // computes the visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing them: 0x8 alone passes both the 0x8 check
                // and the 0xb check in executeBindings, so every binding step runs.
                mDirtyFlags = 8L;
        }
        // Schedules executeBindings for a later pass rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use; any set bit, including one raised
        // while a bind is running, means work is pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id; an unknown id returns false and changes nothing. A value of
     * the wrong type for vm or click fails with ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.gallalor.nav.viewmodel.DhViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.gallalor.nav.ui.fragment.FeedDhFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Raises bit 0x2, which lies inside 0xb, so the next bind re-reads showSearchResult from the
     * new model and moves the LiveData registration to it.
     */
    public void setVm(@Nullable com.gallalor.nav.viewmodel.DhViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Raises bit 0x4, which no check in executeBindings tests; listeners need no rebind because
     * each click case reads mClick at click time.
     */
    public void setClick(@Nullable com.gallalor.nav.ui.fragment.FeedDhFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmShowSearchResult((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmShowSearchResult(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShowSearchResult, int fieldId) {
        // A LiveData value change arrives as BR._all: it raises bit 0x1, and returning true asks
        // for a rebind. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setter that runs during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShowSearchResult = null;
        // Fields are read once into locals so the whole pass works with a single vm and a single
        // click handler.
        com.gallalor.nav.viewmodel.DhViewModel vm = mVm;
        com.gallalor.nav.ui.fragment.FeedDhFragment.ProxyClick click = mClick;
        // These defaults matter only inside the 0xb block; a pass without those bits leaves the
        // visibilities untouched.
        java.lang.Boolean vmShowSearchResultGetValue = false;
        int vmShowSearchResultViewVISIBLEViewGONE = 0;
        int vmShowSearchResultViewGONEViewVISIBLE = 0;

        // 0xb combines 0x1 (LiveData value changed), 0x2 (new vm) and 0x8 (full rebind).
        if ((dirtyFlags & 0xbL) != 0) {



                // With a null vm the LiveData stays null, so registration 0 is dropped and the
                // value falls back to false.
                if (vm != null) {
                    // read vm.showSearchResult
                    vmShowSearchResult = vm.getShowSearchResult();
                }
                // Points local field 0 at the current LiveData, or clears it when null; LiveData
                // is only observed once a LifecycleOwner is set on this binding.
                updateLiveDataRegistration(0, vmShowSearchResult);


                // A null LiveData value unboxes to false below, the same as a null LiveData.
                if (vmShowSearchResult != null) {
                    // read vm.showSearchResult.getValue()
                    vmShowSearchResultGetValue = vmShowSearchResult.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showSearchResult.getValue())
                vmShowSearchResultGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmShowSearchResultGetValue);
            if((dirtyFlags & 0xbL) != 0) {
                if(vmShowSearchResultGetValue) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
                // read case vm.showSearchResult.getValue()
            vmShowSearchResultViewVISIBLEViewGONE = ((vmShowSearchResultGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read case vm.showSearchResult.getValue()
            vmShowSearchResultViewGONEViewVISIBLE = ((vmShowSearchResultGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Listeners are attached only on a full rebind (bit 0x8), that is, once after construction
        // or after invalidateAll; a new vm or click handler does not re-attach them.
        if ((dirtyFlags & 0x8L) != 0) {

            // Source ids by view: backIv 1, cancelTv 2, cleanIv 3, searchBtn 4, cancelTv2 5,
            // distanceBackIv 6, resultShareIv 7, resultDeleteIv 8, mboundView11 9, mboundView12
            // 10, mboundView13 11, bottomLayout 12, pathBtn 13.
            this.backIv.setOnClickListener(mCallback1);
            this.bottomLayout.setOnClickListener(mCallback12);
            this.cancelTv.setOnClickListener(mCallback2);
            this.cancelTv2.setOnClickListener(mCallback5);
            this.cleanIv.setOnClickListener(mCallback3);
            this.distanceBackIv.setOnClickListener(mCallback6);
            this.mboundView11.setOnClickListener(mCallback9);
            this.mboundView12.setOnClickListener(mCallback10);
            this.mboundView13.setOnClickListener(mCallback11);
            this.pathBtn.setOnClickListener(mCallback13);
            this.resultDeleteIv.setOnClickListener(mCallback8);
            this.resultShareIv.setOnClickListener(mCallback7);
            this.searchBtn.setOnClickListener(mCallback4);
        }
        // Example: showSearchResult true makes searchResultLayout VISIBLE and bottomLayout and
        // centerLayout GONE; false or null gives the reverse, so the two groups are never shown
        // together.
        if ((dirtyFlags & 0xbL) != 0) {

            this.bottomLayout.setVisibility(vmShowSearchResultViewGONEViewVISIBLE);
            this.centerLayout.setVisibility(vmShowSearchResultViewGONEViewVISIBLE);
            this.searchResultLayout.setVisibility(vmShowSearchResultViewVISIBLEViewGONE);
        }
    }
    /**
     * Dispatches a click by source id to its ProxyClick method, and drops the click when no
     * handler is set. Ids 1, 3 and 5 all call onCleanEditAll, and ids 6 and 10 both call gotoCj.
     * An id outside 1 to 13 matches no case and does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 1 is attached to backIv and calls onCleanEditAll.
            case 1: {
                // localize variables for thread safety
                com.gallalor.nav.ui.fragment.FeedDhFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onCleanEditAll();
                }
                break;
            }
            // Id 2 (cancelTv) calls cancelSearch.
            case 2: {
                // localize variables for thread safety
                com.gallalor.nav.ui.fragment.FeedDhFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.cancelSearch();
                }
                break;
            }
            // Id 3 (cleanIv) shares onCleanEditAll with ids 1 and 5.
            case 3: {
                // localize variables for thread safety
                com.gallalor.nav.ui.fragment.FeedDhFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onCleanEditAll();
                }
                break;
            }
            // Id 4 (searchBtn) calls onSearch.
            case 4: {
                // localize variables for thread safety
                com.gallalor.nav.ui.fragment.FeedDhFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onSearch();
                }
                break;
            }
            // Id 5 (cancelTv2) also calls onCleanEditAll.
            case 5: {
                // localize variables for thread safety
                com.gallalor.nav.ui.fragment.FeedDhFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onCleanEditAll();
                }
                break;
            }
            // Id 6 (distanceBackIv) calls gotoCj, as id 10 does.
            case 6: {
                // localize variables for thread safety
                com.gallalor.nav.ui.fragment.FeedDhFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.gotoCj();
                }
                break;
            }
            // Id 7 is attached to resultShareIv and calls removeDistancePoint.
            case 7: {
                // localize variables for thread safety
                com.gallalor.nav.ui.fragment.FeedDhFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.removeDistancePoint();
                }
                break;
            }
            // Id 8 is attached to resultDeleteIv and calls clearDistancePoint.
            case 8: {
                // localize variables for thread safety
                com.gallalor.nav.ui.fragment.FeedDhFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clearDistancePoint();
                }
                break;
            }
            // Id 9 (mboundView11) calls onChangeLayer.
            case 9: {
                // localize variables for thread safety
                com.gallalor.nav.ui.fragment.FeedDhFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onChangeLayer();
                }
                break;
            }
            // Id 10 (mboundView12) calls gotoCj.
            case 10: {
                // localize variables for thread safety
                com.gallalor.nav.ui.fragment.FeedDhFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.gotoCj();
                }
                break;
            }
            // Id 11 (mboundView13) calls gotoCs.
            case 11: {
                // localize variables for thread safety
                com.gallalor.nav.ui.fragment.FeedDhFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.gotoCs();
                }
                break;
            }
            // Id 12 (bottomLayout) calls obtainLocation. bottomLayout is GONE while
            // showSearchResult is true, so this id cannot fire then.
            case 12: {
                // localize variables for thread safety
                com.gallalor.nav.ui.fragment.FeedDhFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.obtainLocation();
                }
                break;
            }
            // Id 13 (pathBtn) calls gotoGuide.
            case 13: {
                // localize variables for thread safety
                com.gallalor.nav.ui.fragment.FeedDhFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.gotoGuide();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
