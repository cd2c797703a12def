/*
 * Screen that opens the Picasa web site in an embedded WebView, with JavaScript enabled.
 * PicasaUploader starts it once all uploads finish. The custom WebViewClient keeps link navigation
 * inside this view.
 */
package com.fenvinix.android.project.picasa_en_lite_upload;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvinix.android.project.picasa_en_lite.R;

public class PicasaWeb extends Activity {
	private WebView view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去標題
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.picasa_web);

		view = (WebView) findViewById(R.id.picasaweb);
		view.setWebViewClient(new WebViewClient() {
			// Returning false lets the WebView load every clicked link itself rather than handing
			// it to another application.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
		WebSettings webSettings = view.getSettings();

		// Enable Javascript to run in WebView
		webSettings.setJavaScriptEnabled(true);

		view.loadUrl("http://picasaweb.google.com");
	}
}
