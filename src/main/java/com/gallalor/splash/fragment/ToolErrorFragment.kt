/*
 * Shows an error message that setErrorMag stores in a companion field; the text is read once, when
 * the page's view is built.
 */
package com.gallalor.splash.fragment

import android.os.Bundle
import com.gallalor.splash.databinding.FragmentErrorPageBinding
import com.garrilix.mvvm.base.BaseDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Shows the message the backend sent with its error (set before the page opens).
 */
class ToolErrorFragment : BaseDbFragment<BaseViewModel, FragmentErrorPageBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.tvErrorMsg.text = errorMsg
    }

    companion object {
        /**
         * Shared by every instance; a later setErrorMag does not change a page already shown.
         */
        private var errorMsg: String? = null

        fun setErrorMag(msg: String?) {
            errorMsg = msg
        }
    }
}
