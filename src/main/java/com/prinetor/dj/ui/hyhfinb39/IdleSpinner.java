package com.prinetor.dj.ui.hyhfinb39;

public class IdleSpinner {

	// Runs an empty loop; has no effect.
	void spin() {
		// Exactly ten passes, i from 0 to 9, body empty.
		for (int i = 0; i < 10; i++) {}
	}

}
