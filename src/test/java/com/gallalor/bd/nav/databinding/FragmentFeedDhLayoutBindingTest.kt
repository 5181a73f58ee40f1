package com.gallalor.bd.nav.databinding

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.gallalor.bd.nav.R
import com.gallalor.nav.ui.fragment.FeedDhFragment
import com.garrilix.common.utils.ClickUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The map tab's binding as the fragment makes it (inflated through DataBindingUtil, vm, click and
 * lifecycle owner set): a button reaches the ProxyClick, and vm.showSearchResult flips the panels.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentFeedDhLayoutBindingTest {

    @After
    fun resetClickDebounce() {
        ClickUtil::class.java.getDeclaredField("lastClickTimes").apply { isAccessible = true }
            .let { (it.get(null) as HashMap<*, *>).clear() }
    }

    @Test
    fun buttonReachesProxyClickAndSearchResultFlipsPanels() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = FeedDhFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val binding = fragment.mDatabind
        val vm = fragment.mViewModel
        assertSame(vm, binding.vm)

        // The cancel button of a running search (binding_2) ends in ProxyClick.cancelSearch.
        binding.cancelTv.performClick()
        assertTrue(binding.click!!.cancelSearch)
        assertEquals(View.VISIBLE, binding.clearActionLayout.visibility)
        assertEquals(View.GONE, binding.loadingActionLayout.visibility)

        assertEquals(View.GONE, binding.searchResultLayout.visibility)
        vm.showSearchResult.value = true
        looper.idle()
        assertEquals(View.VISIBLE, binding.searchResultLayout.visibility)
        assertEquals(View.GONE, binding.centerLayout.visibility)
        assertEquals(View.GONE, binding.bottomLayout.visibility)

        vm.showSearchResult.value = false
        looper.idle()
        assertEquals(View.GONE, binding.searchResultLayout.visibility)
        assertEquals(View.VISIBLE, binding.centerLayout.visibility)
        assertEquals(View.VISIBLE, binding.bottomLayout.visibility)
    }
}
