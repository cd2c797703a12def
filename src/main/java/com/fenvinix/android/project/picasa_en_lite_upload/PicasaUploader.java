/*
 * Full-screen activity that uploads a list of photos to Picasa and shows an "n of total" counter
 * with a progress bar. onCreate reads the stored username and token, and after 100 ms a timer task
 * posts message 1 or message 2 to mHandler. Message 1 shows a login popup and message 2 reuses the
 * token. authenticationAndUploading signs in and creates an album on a worker thread, then saves
 * or clears the preferences on the UI thread. On success it starts UploadPhotoTask, which uploads
 * the photos one by one and finally opens PicasaWeb.
 */
package com.fenvinix.android.project.picasa_en_lite_upload;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinix.android.project.picasa_en_lite.R;
import com.fenvinix.android.project.picasa_en_lite_main.PhotoShower;
import com.fenvinix.android.project.picasa_en_lite_util.UnitTransferUtil;

import dalvik.system.VMRuntime;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PicasaUploader extends Activity {
	private RelativeLayout relativeLayout;
	private ProgressBar progressBar;
	PopupWindow mPopupWindow;
	View mView;
	Button loginbtn;
	/**
	 * Count of photos whose startUploading call has returned. The upload task increments it in the
	 * background and textViewHandler reads it on the UI thread.
	 */
	int progressValue = 0;
	TextView textView;
	TextView loadingTextView;
	ArrayList<PhotoInfo> photos;
	/**
	 * Token loaded from preferences, or replaced by a fresh sign-in. Null after a failed sign-in.
	 */
	String auth;
	String email;
	/**
	 * Set by the worker thread. Null means sign-in or album creation failed, and the UI callback
	 * takes the failure branch.
	 */
	String albumId;
	Message message;
	/**
	 * Single-use timer. Each task cancels it after its one run, so nothing can be scheduled on it
	 * afterwards.
	 */
	Timer timer;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	private static final int MIN_HEAP_SIZE = 6 * 1024 * 1024;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		VMRuntime.getRuntime()
				.setMinimumHeapSize(MIN_HEAP_SIZE);// 設定最小heap內存為6MB大小
		VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);// 設定heap內存利用率為75%

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		relativeLayout = new RelativeLayout(this);
		relativeLayout.setBackgroundResource(R.drawable.uploading_bg);
		// The cast is unchecked. If the extra is missing, photos is null and init() fails at
		// photos.size().
		photos = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra(
				PhotoShower.SER_KEY);

		SharedPreferences prefs = getSharedPreferences(
				PhotoShower.PREFERENCES, Activity.MODE_PRIVATE);
		// try to get Google email address and sign-in token from SharedPreferences
		email = prefs.getString("Username", "");
		auth = prefs.getString("Auth", "");

		timer = new Timer();
		// A blank or whitespace-only email or token means the user must log in. Both paths go
		// through mHandler, so the popup or the upload starts on the UI thread after onCreate has
		// returned.
		if (email.trim().length() == 0 || auth.trim().length() == 0) {
			timer.schedule(new InitPopupWindow(), 100);
		} else {
			timer.schedule(new InitAuthenticationAndUploading(), 100);
		}
		init();
	}

	/** Init the GUI/activity */
	private void init() {
		// 去標題
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 頂端進度條
		progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		// The maximum is the photo count, so each finished upload moves the bar one step. With 4
		// photos the bar is full at progress 4.
		progressBar.setMax(photos.size());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(UnitTransferUtil.ScaleWidth(this, 70), UnitTransferUtil.DIPtoPX(this, 230), UnitTransferUtil.ScaleWidth(this, 70), 0);
		relativeLayout.addView(progressBar, layoutParams);

		textView = new TextView(this);
		// Initial counter reads "0 of N", with the total in red. textViewHandler rewrites it after
		// each upload.
		textView.setText(Html
				.fromHtml("<font color=\"#ffd9ff\">0 </font><font>&nbsp;"
						+ "of" + "&nbsp;</font>"
						+ "<font color=\"#FF0000\">" + photos.size()
						+ "</font>"));
		textView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		textViewLayoutParams.setMargins(UnitTransferUtil.ScaleWidth(this, 30),
				UnitTransferUtil.DIPtoPX(this, 200), UnitTransferUtil.ScaleWidth(this, 210), 0);
		relativeLayout.addView(textView, textViewLayoutParams);

		// 正在上傳字
		loadingTextView = new TextView(this);
		loadingTextView.setText("Photos are Uploading...");
		loadingTextView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams loadingTextViewLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		loadingTextViewLayoutParams.setMargins(UnitTransferUtil.ScaleWidth(this, 30),
				UnitTransferUtil.DIPtoPX(this, 260), UnitTransferUtil.ScaleWidth(this, 30), 0);
		relativeLayout.addView(loadingTextView, loadingTextViewLayoutParams);

		setContentView(relativeLayout);
	}

	/** 顯示登入的 PopupWindow */
	public void showPopupWindow() {
		LayoutInflater inflater = getLayoutInflater();
		mView = inflater.inflate(R.layout.login,
				(ViewGroup) findViewById(R.id.login));
		mView.setBackgroundColor(Color.WHITE);
		// The popup is focusable and fills the screen. mView is kept so the click handler can find
		// the username and password fields.
		mPopupWindow = new PopupWindow(mView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);// 设置动画效果
		mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);// 设置易于显示的位置
		loginbtn = (Button) mView.findViewById(R.id.LoginButton);// 设置登录按钮的绑定
		loginbtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				EditText username = (EditText) mView
						.findViewById(R.id.Username);
				EditText password = (EditText) mView
						.findViewById(R.id.Password);
				Log.d("Username", username.getText().toString());
				// A non-null password forces a fresh Google sign-in instead of using the stored
				// token.
				authenticationAndUploading(username.getText().toString(),
						password.getText().toString());
			}
		});
	}

	private class InitPopupWindow extends TimerTask {
		@Override
		public void run() {
			message = new Message();
			message.what = 1;
			mHandler.sendMessage(message);
			timer.cancel();
		}
	}

	/**
	 * Created on the UI thread, so its cases run there. Case 2 passes a null password, which makes
	 * authenticationAndUploading use the stored auth token.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showPopupWindow();
				break;
			case 2:
				authenticationAndUploading(email, null);
				break;
			default:
				break;
			}
		}
	};

	private class InitAuthenticationAndUploading extends TimerTask {
		@Override
		public void run() {
			message = new Message();
			message.what = 2;
			mHandler.sendMessage(message);
			timer.cancel();
		}
	}

	/** 認證 Google 帳號，並開始上傳；password 為 null 時用儲存的 token */
	private void authenticationAndUploading(final String email, final String password) {
		// Proceeds only with a non-empty email and either a null password (stored-token path) or a
		// non-empty one. For example, email "a" with password "" shows the fill-in dialog instead.
		if (email.length() != 0 && (password == null || password.length() != 0)) {
			// 將popupwindow關閉
			if (mPopupWindow != null) {
				mPopupWindow.dismiss();
			}
			// 認證和建立相簿都要連網路，在背景執行，結果回到 UI thread
			new Thread() {
				public void run() {
					// Without a password, auth keeps the value loaded in onCreate.
					if (password != null) {
						GoogleAuthentication google = new GoogleAuthentication(email,
								password);
						auth = google.getAuthenticationString();
					}
					// When auth is null no album is created and albumId keeps its previous value,
					// which starts as null.
					if (auth != null) {
						// 呼叫上傳圖片到PICASA
						CreatingAlbum creatingAlbum = new CreatingAlbum(auth, email,
								PhotoShower.isAlbumPublic);
						albumId = creatingAlbum.getAlbumId();
					}
					runOnUiThread(new Runnable() {
						public void run() {
							// 使用者已離開這個畫面
							if (isFinishing()) {
								return;
							}
							// if authentication failed, or the stored token is refused, then albumId = null
							if (albumId == null) {
								// 看過訊息，按下 OK 後才關閉
								Utils.textDialog(PicasaUploader.this, "系統通知",
										"Google 驗證失敗.\n\n請確認你的電子信箱和密碼")
										.setOnDismissListener(new DialogInterface.OnDismissListener() {
											public void onDismiss(DialogInterface dialog) {
												finish();
											}
										});
								SharedPreferences sp = getSharedPreferences(
										PhotoShower.PREFERENCES,
										Activity.MODE_PRIVATE);
								SharedPreferences.Editor ed = sp.edit();
								ed.clear();
								ed.commit();
							} else {
								SharedPreferences prefs = getSharedPreferences(
										PhotoShower.PREFERENCES,
										Activity.MODE_PRIVATE);
								SharedPreferences.Editor editor = prefs.edit();
								editor.putString("Username", email);
								// 存認證後的 token，不存密碼
								editor.putString("Auth", auth);
								// Only the username and token are persisted, so any previously
								// stored password is dropped.
								editor.remove("Password");
								editor.commit();
								// The parameter shadows the field, and UploadPhotoTask reads the
								// field, so the signed-in email must be copied here before the
								// task starts.
								PicasaUploader.this.email = email;
								Log.d("AlbumId: ", albumId);
								UploadPhotoTask uploadPhotoTask = new UploadPhotoTask();
								uploadPhotoTask.execute(photos);
							}
						}
					});
				}
			}.start();
		} else {
			Utils.textDialog(this, "系統通知", "請先填寫帳號和密碼");
		}
	}

	/** 開始上傳圖片，Upload the image */
	private class UploadPhotoTask extends
			AsyncTask<ArrayList<PhotoInfo>, Integer, String> {

		/**
		 * Uploads in list order on the background thread. Each photo gets its own ImageUploader
		 * sharing the same email, albumId and auth.
		 */
		protected String doInBackground(ArrayList<PhotoInfo>... params) {
			ImageUploader imageUploader;
			for (PhotoInfo photoInfo : params[0]) {
				Log.d("photoInfo.getTitle", photoInfo.getTitle());
				imageUploader = new ImageUploader(PicasaUploader.this,
						photoInfo, email, albumId, auth);
				imageUploader.startUploading();
				// Counts a photo once startUploading returns, before the counter text is
				// refreshed.
				progressValue++;
	            progressBar.setProgress(progressValue);
	            
	            // The text refresh goes through textViewHandler, whose handleMessage runs on the
	            // UI thread that owns textView.
	            Runnable runnable = new Runnable() {
	                @Override
	                public void run() {
	                	textViewHandler.sendMessage(textViewHandler.obtainMessage());
	                }
	            };
	            new Thread(runnable).start();
			}
			// The result is unused, so onPostExecute always receives null.
			return null;
		}

		/**
		 * Runs on the UI thread after every photo has been processed. It opens the Picasa web
		 * page, shows the success toast and closes this screen.
		 */
		protected void onPostExecute(String url) {
			super.onPostExecute(url);
			Intent intent = new Intent(PicasaUploader.this, PicasaWeb.class);
			PicasaUploader.this.startActivity(intent);
			PicasaUploader.this.finish();
			Toast.makeText(PicasaUploader.this, R.string.upload_success,
					Toast.LENGTH_SHORT).show();
			PicasaUploader.this.finish();
		}
	}

    /**
     * Reads progressValue when the message is handled, so it can show a later count than the one
     * that queued it. With 3 photos, after the second upload it shows "2 of 3".
     */
    private Handler textViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			textView.setText(Html
					.fromHtml("<font color=\"#ffd9ff\">"
							+ Integer.toString(progressValue)
							+ "</font><font>&nbsp;" + "of"
							+ "&nbsp;</font>" + "<font color=\"#FF0000\">"
							+ photos.size() + "</font>"));
		}
	};

}
