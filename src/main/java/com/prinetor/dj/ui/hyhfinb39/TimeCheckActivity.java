/*
 * An Android screen that inflates a fixed layout on creation, with a helper comparing later
 * wall-clock readings to a first one and printing the outcome.
 */
package com.prinetor.dj.ui.hyhfinb39;

import android.app.Activity;
import android.os.Bundle;

import com.gallalor.app.resource.R;

public class TimeCheckActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prinetor_com_prinetor_dj_ui_hyhfinb39_activity_bqnkxk10);
	}
	void checkClock() {
			long t1 = System.currentTimeMillis();
			// Each condition takes its own fresh reading against t1; a reading below t1 means the
			// system clock was set back between calls.
			if ( System.currentTimeMillis() < t1 )
				System.out.println("Time travelling, woo hoo!");
			else if (System.currentTimeMillis() == t1)
				System.out.println("Time stood still!");
			else
    			System.out.println("Ok, time still moving forward");
	}

}
