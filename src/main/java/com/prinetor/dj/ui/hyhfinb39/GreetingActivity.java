/*
 * An Android screen that inflates a fixed layout on creation, with a static helper that prints
 * Hello and ignores its argument array.
 */
package com.prinetor.dj.ui.hyhfinb39;

import android.app.Activity;
import android.os.Bundle;

import com.gallalor.app.resource.R;

public class GreetingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prinetor_com_prinetor_dj_ui_hyhfinb39_activity_fnydae4);
	}
	public static void sayHello(String[] args) {
		System.out.println("Hello");
	}

}
