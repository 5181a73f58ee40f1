/*
 * Builder puts the intent and callback straight into private fields of a headless fragment and
 * adds it to the activity's fragment manager. The fragment launches the intent from onCreate
 * through an activity-result launcher. On any result it removes itself and calls back once.
 * showHintDialog is also used by the permission request fragment.
 */
package com.garrilix.common.permission

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Opens a settings screen (e.g. app details or location sources) after an optional hint dialog,
 * and calls back when the user comes back, so the caller can check again what was switched on.
 * Cancelling the hint calls back at once.
 */
class ViewLaunchPermissionFragment : Fragment() {
    /**
     * Set by Builder before the fragment is added and not saved, so a fragment recreated by the
     * system sees null here.
     */
    private var intent: Intent? = null
    private var callback: (() -> Unit)? = null

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires before the
     * fragment is created; the result code is ignored because the caller checks the setting again
     * itself.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val target = intent
        // Recreated without its caller: nothing to report to.
        if (savedInstanceState != null || target == null) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            return
        }
        launcher.launch(target)
    }

    private fun finish() {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        // The fragment is removed before the callback runs, and the callback is cleared afterwards
        // so it can report only once.
        callback?.invoke()
        callback = null
    }

    class Builder(private val intent: Intent) {
        private var showHint = false
        private var hintTitle = ""
        private var hintContent = ""

        fun isShowHint(show: Boolean) = apply { showHint = show }
        fun setHintTitle(title: String) = apply { hintTitle = title }
        fun setHintContent(content: String) = apply { hintContent = content }

        fun launchPermission(activity: AppCompatActivity, callback: () -> Unit) {
            val launch = {
                val fragment = ViewLaunchPermissionFragment()
                fragment.intent = intent
                fragment.callback = callback
                activity.supportFragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss()
            }
            if (!showHint) {
                launch()
                return
            }
            // Declining the hint still calls back, so the caller is not left waiting; the dialog
            // cannot be cancelled, so one of the two buttons always answers.
            showHintDialog(activity, hintTitle, hintContent, "去设置") { ok -> if (ok) launch() else callback() }
        }
    }
}

/** The hint asked before a permission request or a settings screen; [onAnswer] gets true for the positive button. */
internal fun showHintDialog(
    activity: AppCompatActivity, title: String, content: String, positive: String, onAnswer: (Boolean) -> Unit
) {
    AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(content)
        .setCancelable(false)
        .setPositiveButton(positive) { _, _ -> onAnswer(true) }
        .setNegativeButton("取消") { _, _ -> onAnswer(false) }
        .show()
}
