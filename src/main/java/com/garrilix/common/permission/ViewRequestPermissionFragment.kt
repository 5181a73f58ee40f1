/*
 * Builder copies its settings into a headless fragment and adds it to the activity. onCreate puts
 * the tip banner over the activity's content view and launches the multiple-permission request.
 * finish then takes the banner down, marks each permission as asked, reads the grant state again
 * and reports it once. The hint dialog comes from showHintDialog, shared with the settings launch
 * fragment.
 */
package com.garrilix.common.permission

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garrilix.mvvm.utils.data.MMKVUtils

/**
 * Asks for runtime permissions: an optional hint dialog, then the system request with a tip
 * banner on top of the page explaining the use, then the callback with whether all permissions
 * are granted now. Each requested permission's flag in MMKVUtils (true until asked) is set false,
 * so callers can tell a first request from a repeated one.
 */
class ViewRequestPermissionFragment : Fragment() {
    private var permissions: Array<String> = emptyArray()
    private var tipTitle = ""
    private var tipContent = ""
    private var callback: ((Boolean) -> Unit)? = null
    private var tipView: TextView? = null

    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fields are not saved, so a recreated fragment has no callback and only removes itself.
        if (savedInstanceState != null || callback == null) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            return
        }
        showTip()
        launcher.launch(permissions)
    }

    private fun showTip() {
        if (tipTitle.isEmpty() && tipContent.isEmpty()) return
        // android.R.id.content is the activity's content FrameLayout; if it is not found, the
        // request still runs without a banner.
        val content = requireActivity().findViewById<FrameLayout>(android.R.id.content) ?: return
        tipView = TextView(requireContext()).apply {
            // With only a title, for example "Location" and empty content, the text is
            // "Location\n", which leaves a trailing blank line.
            text = if (tipTitle.isEmpty()) tipContent else "$tipTitle\n$tipContent"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#CC333333"))
            setPadding(32, 24, 32, 24)
        }
        // Full width and wrapped height at the top; being added last, the banner is drawn above
        // the page's own views.
        content.addView(
            tipView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        )
    }

    private fun finish() {
        tipView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        tipView = null
        // Every requested permission, granted or not, is stored as false, using the permission
        // name itself as the key.
        permissions.forEach { MMKVUtils.put(it, false) }
        // Reads the current grant state instead of the launcher's result map, so permissions
        // granted earlier count too; an empty array gives true.
        val granted = permissions.all {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        callback?.invoke(granted)
        callback = null
    }

    class Builder(private val permissions: Array<String>) {
        private var showHint = false
        private var hintTitle = ""
        private var hintContent = ""
        private var tipTitle = ""
        private var tipContent = ""

        fun isShowHint(show: Boolean) = apply { showHint = show }
        fun setHintTitle(title: String) = apply { hintTitle = title }
        fun setHintContent(content: String) = apply { hintContent = content }
        fun setTipTitle(title: String) = apply { tipTitle = title }
        fun setTipContent(content: String) = apply { tipContent = content }

        fun requestPermission(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
            val request = {
                val fragment = ViewRequestPermissionFragment()
                fragment.permissions = permissions
                fragment.tipTitle = tipTitle
                fragment.tipContent = tipContent
                fragment.callback = callback
                activity.supportFragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss()
            }
            if (!showHint) {
                request()
                return
            }
            // A declined hint reports false without ever asking the system.
            showHintDialog(activity, hintTitle, hintContent, "同意") { ok -> if (ok) request() else callback(false) }
        }
    }
}
