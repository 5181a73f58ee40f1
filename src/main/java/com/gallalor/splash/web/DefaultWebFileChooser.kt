/*
 * Bridges WebChromeClient's file-chooser request to the Activity Result API with a one-off
 * launcher. The picker intent comes from the page's params, and the parsed result goes back to the
 * page's callback. Returning false tells the WebView the request was not handled.
 */
package com.gallalor.splash.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Answers a page's file input with the system picker and returns the picked files to the page.
 */
class DefaultWebFileChooser(private val activity: Activity) {

    fun onShowFileChooser(
        callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams
    ): Boolean {
        // Only a ComponentActivity has an activityResultRegistry; any other activity declines the
        // request.
        val registry = (activity as? ComponentActivity)?.activityResultRegistry ?: return false
        // lateinit lets the result lambda unregister the very launcher it belongs to.
        lateinit var launcher: ActivityResultLauncher<Intent>
        launcher = registry.register(
            "web_file_chooser", ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher.unregister()
            callback.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
            )
        }
        return try {
            launcher.launch(params.createIntent())
            true
        } catch (e: Exception) {
            // When launching throws, for example because no app handles the intent, the launcher
            // is released and false is returned.
            launcher.unregister()
            false
        }
    }
}
