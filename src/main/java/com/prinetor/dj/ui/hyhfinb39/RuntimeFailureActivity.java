/*
 * An Android screen that inflates a fixed layout on creation; throwFailure always fails,
 * rethrowing a checked Exception wrapped in a RuntimeException, so it declares no throws clause.
 */
package com.prinetor.dj.ui.hyhfinb39;

import android.app.Activity;
import android.os.Bundle;

import com.gallalor.app.resource.R;

public class RuntimeFailureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prinetor_com_prinetor_dj_ui_hyhfinb39_activity_lkhoiq16);
	}
	void throwFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
