/*
 * An Android screen that inflates a fixed layout on creation, with a helper returning a new Date
 * for the instant it is called.
 */
package com.prinetor.dj.ui.hyhfinb39;

import android.app.Activity;
import android.os.Bundle;

import com.gallalor.app.resource.R;

import java.util.Date;

public class NowActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prinetor_com_prinetor_dj_ui_hyhfinb39_activity_lctqzv21);
	}
	Date currentDate() {
		return new Date();
	}

}
