/*
 * Both dialogs lead to agree(), which saves the flag, starts HomeSplashActivity with a fade and
 * finishes this screen. askAgain swaps the whole content view for the second dialog, whose exit
 * button finishes without saving anything.
 */
package com.gallalor.splash.activity

import android.content.Intent
import android.os.Bundle
import com.gallalor.splash.R
import com.gallalor.splash.databinding.DialogReAgreementBinding
import com.gallalor.splash.databinding.DialogUserGreementBinding
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.mvvm.utils.data.MMKVUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * First-run agreement. Agreeing stores KEY_SHOW_GUIDE false and starts the splash again;
 * declining asks once more, and declining that too closes the app.
 */
class AgreementActivity : BaseDbActivity<BaseViewModel, DialogUserGreementBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.tvAgree.setOnClickListener { agree() }
        mDatabind.tvDisagree.setOnClickListener { askAgain() }
    }

    private fun askAgain() {
        val binding = DialogReAgreementBinding.inflate(layoutInflater)
        binding.tvAgree.setOnClickListener { agree() }
        binding.tvExit.setOnClickListener { finish() }
        // Replacing the content view drops the first dialog's views, so their listeners can no
        // longer fire.
        setContentView(binding.root)
    }

    private fun agree() {
        MMKVUtils.put("KEY_SHOW_GUIDE", false)
        startActivity(Intent(this, HomeSplashActivity::class.java))
        // This is called straight after startActivity so that the fade applies to this switch.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
        finish()
    }
}
