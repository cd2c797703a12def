package com.fenvinix.android.project.picasa_en_lite_camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

/* The Activity for taking a photo */
public class TakePic extends Activity {
	// camera preview surface
	private Preview preview;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// fullScreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// create instance of custom surfaceView
		preview = new Preview(this);
		setContentView(preview);
		Toast.makeText(this, "Slightly touch screen to shoot",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Only drops the reference; the camera is released in surfaceDestroyed when the surface
		// goes away.
		preview = null;
		System.gc();// help to release resources
	}
}
