/*
 * Debounces search-box input. Each edit cancels the pending job held in the shared ObjectRef. A
 * non-empty, focused box then schedules onSearch after one second, unless the fragment has been
 * destroyed by then. Clearing the focused box instead empties the result list and hides the
 * results.
 */
package com.gallalor.nav.ui.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.hjq.shape.view.ShapeView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import kotlin.jvm.internal.Ref

/**
 * 搜索框文字变化监听
 */
internal class SearchTextWatcher(
    private val job: Ref.ObjectRef<Job?>,
    private val inputEdit: EditText,
    private val fragment: FeedDhFragment,
    private val cleanLineView: ShapeView,
    private val cleanIv: ImageView
) : TextWatcher {
    override fun beforeTextChanged(
        text: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(text: Editable) {
        // Cancelling first means typing "ab" quickly runs one search for "ab", not two searches.
        job.element?.cancel()
        // Any text swaps the search icon for the back icon and hides the clear controls. They
        // reappear below only while the box is focused.
        if (inputEdit.length() > 0) {
            fragment.mDatabind.backIv.visible()
            fragment.mDatabind.searchIv.invisible()
            cleanLineView.invisible()
            cleanIv.invisible()
        }
        if (inputEdit.hasFocus()) {
            if (TextUtils.isEmpty(inputEdit.text.toString())) {
                fragment.mAdapter.setList(emptyList())
                cleanLineView.invisible()
                cleanIv.invisible()
                fragment.mViewModel.showSearchResult.value = false
            } else {
                cleanLineView.visible()
                cleanIv.visible()
                job.element = fragment.lifecycleScope.launch {
                    delay(1000)
                    // The fragment may have been torn down during the delay.
                    if (fragment.isFragmentDestroy()) return@launch
                    fragment.proxyClick.onSearch()
                }
            }
        }
    }
}
