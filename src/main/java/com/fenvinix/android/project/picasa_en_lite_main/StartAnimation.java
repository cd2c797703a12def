package com.fenvinix.android.project.picasa_en_lite_main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.fenvinix.android.project.picasa_en_lite.R;

/**
 * use to display the start animation
 */
public class StartAnimation extends Activity{

	private LinearLayout baseLayout;
	private WindowManager manager;
	private final int SPLASH_DISPLAY_LENGTH = 1000;   // Delay before leaving the splash (ms)//
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView further down, because Android rejects window feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		//make window to full screen//
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		baseLayout = new LinearLayout(this);
    	baseLayout.setBackgroundResource(R.drawable.mainpage_bg);
    	LayoutParams baseParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
    	baseLayout.setLayoutParams(baseParams);
        VideoView myVideoView = new VideoView(this);
        // The video is sized in pixels to the full display width and height, so it covers the
        // whole screen.
        LayoutParams params = new LinearLayout.LayoutParams(manager.getDefaultDisplay().getWidth(),manager.getDefaultDisplay().getHeight());
        myVideoView.setLayoutParams(params);
        // Only a display exactly 480 pixels high gets the 480x800 video; any other height gets the
        // 320x480 one.
        Uri uri;
        //use the screen height to pick the video//
        if(manager.getDefaultDisplay().getHeight() == 480){
        uri = Uri.parse("android.resource://" + getPackageName()+ "/" + R.raw.e7playtool_480x800);
        }else{
        uri = Uri.parse("android.resource://" + getPackageName()+ "/" + R.raw.e7playtool_320x480);
        }
        myVideoView.setVideoURI(uri);
        myVideoView.requestFocus();
        baseLayout.addView(myVideoView);
        myVideoView.start(); // Play the video//
        setContentView(baseLayout);
        // When the video ends, the cover replaces it. After SPLASH_DISPLAY_LENGTH (1000 ms)
        // PhotoShower starts and this activity finishes, so Back does not return to the splash.
        myVideoView.setOnCompletionListener(new OnCompletionListener() {   // After the video is completed, to execute below function//
			public void onCompletion(MediaPlayer mp) {
				setBackImage();
				Handler handler = new Handler();     // Leads into the photo page//
				handler.postDelayed(new Runnable(){
					public void run(){
						// Not after Back, nor when onRestart has already gone on//
						if(StartAnimation.this.isFinishing()){
							return;
						}
						Intent mainIntent = new Intent(StartAnimation.this, PhotoShower.class);
						StartAnimation.this.startActivity(mainIntent);
						StartAnimation.this.finish();
					}
				}, SPLASH_DISPLAY_LENGTH);
			}
		});
	}
	
	/**
	 * If the user leaves and comes back, the video is not replayed; the app goes straight to
	 * PhotoShower.
	 */
	@Override
	public void onRestart(){
		super.onRestart();
		Intent mainIntent = new Intent(StartAnimation.this, PhotoShower.class);
		StartAnimation.this.startActivity(mainIntent);
		StartAnimation.this.finish();
	}

	/**
	 * The method is used to set main background image after video finished
	 */  
	private void setBackImage(){	
		// This builds a new layout, so the VideoView leaves the screen and baseLayout now points
		// at the cover layout.
		baseLayout = new LinearLayout(this);
		baseLayout.setBackgroundResource(R.drawable.cover);
		LayoutParams baseParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		baseLayout.setLayoutParams(baseParams);
		setContentView(baseLayout);
	}
}
